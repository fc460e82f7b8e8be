package com.bellania.vipworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bellania.vipworld.activity.MainActivity;
import com.bellania.vipworld.fragment.AdsFragment;
import com.bellania.vipworld.fragment.DetailFragment;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import standin.StandInService;

/** Issue 4: the home page FavFragment (slides, favourites row, row of the hearted types). */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends AppTestBase {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The app reads the part of the day from Calendar: a default zone makes the wall time h:m:s. */
    static void setLocalTime(int h, int m, int s) {
        long day = 86400000L;
        long offset = ((h * 3600 + m * 60 + s) * 1000L - Instant.now().toEpochMilli() % day + day) % day;
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "Test"));
    }

    static String title(int id) throws Exception {
        JSONArray contents = StartupSyncTest.rows("contentData");
        for (int i = 0; i < contents.length(); i++) {
            if (contents.getJSONObject(i).getInt("id") == id) {
                return contents.getJSONObject(i).getString("title");
            }
        }
        throw new AssertionError("no content " + id);
    }

    static List<String> titles(int... ids) throws Exception {
        List<String> result = new ArrayList<String>();
        for (int id : ids) {
            result.add(title(id));
        }
        return result;
    }

    /** The titles the row shows, in order. */
    static List<String> rowTitles(AdapterView<?> row) {
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < row.getChildCount(); i++) {
            result.add(((TextView) row.getChildAt(i).findViewById(R.id.horizontal_text1)).getText().toString());
        }
        return result;
    }

    /** Checks that the detail screen on top shows its content's title, goes back; returns the id. */
    static int openedDetail(MainActivity activity) throws Exception {
        idle(300);
        Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(top instanceof DetailFragment);
        int ctid = top.getArguments().getInt("ctid");
        assertEquals(title(ctid), ((TextView) top.getView().findViewById(R.id.detail_content_text_th)).getText().toString());
        activity.onBackPressed();
        idle(700);
        return ctid;
    }

    static int tapSlide(MainActivity activity) throws Exception {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AdsFragment && fragment.getUserVisibleHint()) {
                fragment.getView().findViewById(R.id.imgAds).performClick();
                return openedDetail(activity);
            }
        }
        throw new AssertionError("no slide shown");
    }

    static int tapItem(MainActivity activity, AdapterView<?> row, int position) throws Exception {
        row.performItemClick(row.getChildAt(position), position, position);
        return openedDetail(activity);
    }

    @Test
    public void homePageShowsRowsAndSlidesAndOpensDetails() throws Exception {
        setLocalTime(18, 59, 30);
        MainActivity activity = startMain();
        AdapterView<?> favorites = (AdapterView<?>) activity.findViewById(R.id.hListViewFavorite);
        assertEquals(titles(906, 923, 937, 947, 962, 973, 1173, 1771), rowTitles(favorites));
        AdapterView<?> hearts = (AdapterView<?>) activity.findViewById(R.id.hListViewHeart);
        List<String> heartTitles = rowTitles(hearts);
        assertEquals(new HashSet<String>(titles(937, 1804, 1802, 1801, 906, 962, 1173, 923, 1771)),
                new HashSet<String>(heartTitles));
        assertEquals(9, heartTitles.size());

        // slides of the day part M (06:00-18:59) only, moving on by themselves
        List<Integer> dayPart = Arrays.asList(906, 937, 1801);
        ViewPager slides = (ViewPager) activity.findViewById(R.id.frameAds);
        int page = slides.getCurrentItem();
        int first = tapSlide(activity);
        assertTrue(dayPart.contains(first));
        waitUntil(() -> slides.getCurrentItem() != page);
        assertEquals(page + 1, slides.getCurrentItem());
        int next = tapSlide(activity);
        assertTrue(dayPart.contains(next));
        assertNotEquals(first, next);

        assertEquals(937, tapItem(activity, favorites, 2));
        int index = heartTitles.indexOf(title(1802));
        assertEquals(1802, tapItem(activity, hearts, index));

        // a favourite added on the detail screen appears in the row
        hearts.performItemClick(hearts.getChildAt(index), index, index);
        idle(300);
        activity.findViewById(R.id.fav_icon).performClick();
        openedDetail(activity);
        assertEquals(titles(906, 923, 937, 947, 962, 973, 1173, 1771, 1802), rowTitles(favorites));
        assertEquals(1802, tapItem(activity, favorites, 8));
    }

    @Test
    public void slidesFollowPartOfDayAndStayOffline() throws Exception {
        setLocalTime(19, 0, 5);
        MainActivity night = startMain();
        assertTrue(Arrays.asList(1771, 1803).contains(tapSlide(night)));
        night.finish();

        // a later start offline: the stored slides of the day part M, no request
        resetSingletons();
        setLocalTime(6, 0, 5);
        StartupSyncTest.setOnline(false);
        int from = StandInService.requests().size();
        MainActivity morning = startMain();
        assertEquals(from, StandInService.requests().size());
        assertTrue(ShadowToast.showedToast("Connection Error."));
        assertTrue(Arrays.asList(906, 937, 1801).contains(tapSlide(morning)));
    }
}
