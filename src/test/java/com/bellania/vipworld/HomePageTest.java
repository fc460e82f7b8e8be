/*
 * Drives the app's home page under Robolectric: the favourites row, the row of hearted types, the
 * sliding images and the pull-to-refresh layout. Each test starts MainActivity through the shared
 * base class and then taps, drags and waits through the helpers here. Every tap ends in
 * openedDetail, which checks the detail screen on top and goes back. Tests that depend on the part
 * of the day shift the JVM default time zone with setLocalTime, and restoreZone puts it back after
 * each test.
 */
package com.bellania.vipworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bellania.vipworld.activity.MainActivity;
import com.bellania.vipworld.fragment.AdsFragment;
import com.bellania.vipworld.fragment.DetailFragment;
import com.bellania.vipworld.fragment.FavFragment;
import com.bellania.vipworld.manager.WhatsaleDatabaseHelper;
import com.bellania.vipworld.model.ContentItem;
import com.bellania.vipworld.model.SlideImageItem;
import com.bellania.vipworld.util.SlideDistanceComparator;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import standin.StandInService;

/** Issue 4: the home page FavFragment (slides, favourites row, row of the hearted types). */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends AppTestBase {

    /**
     * JUnit builds a fresh instance for every test, so this holds the zone from before that test's
     * setLocalTime call. restoreZone uses it so a shifted zone cannot leak into later tests in the
     * same JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The app reads the part of the day from Calendar: a default zone makes the wall time h:m:s. */
    static void setLocalTime(int h, int m, int s) {
        // Picks a zone offset that makes the local clock read h:m:s right now. For example, at
        // 10:00 UTC (36,000,000 ms into the day) with a target of 18:59:30 (68,370,000 ms), the
        // offset is (68,370,000 - 36,000,000 + 86,400,000) % 86,400,000 = 32,370,000 ms, which is
        // used as is. Adding a day before the modulo keeps the result from going negative.
        long day = 86400000L;
        long offset = ((h * 3600 + m * 60 + s) * 1000L - Instant.now().toEpochMilli() % day + day) % day;
        // An offset past half a day is folded back by one day, so the zone stays within plus or
        // minus twelve hours while showing the same wall time. The clock keeps running after this
        // call, so targets sit a few seconds from a part-of-day boundary.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "Test"));
    }

    static String title(int id) throws Exception {
        // Scans the contentData rows linearly. An id that is not present fails the test with an
        // AssertionError instead of returning null.
        JSONArray contents = StartupSyncTest.rows("contentData");
        for (int i = 0; i < contents.length(); i++) {
            if (contents.getJSONObject(i).getInt("id") == id) {
                return contents.getJSONObject(i).getString("title");
            }
        }
        throw new AssertionError("no content " + id);
    }

    static List<String> titles(int... ids) throws Exception {
        // Keeps the order of the ids, so expected lists built here compare position by position
        // with rowTitles.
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
            // Reads only laid-out children, so a row that is not laid out yet gives fewer titles
            // than its adapter holds.
            result.add(((TextView) row.getChildAt(i).findViewById(R.id.horizontal_text1)).getText().toString());
        }
        return result;
    }

    /** Checks that the detail screen on top shows its content's title, goes back; returns the id. */
    static int openedDetail(MainActivity activity) throws Exception {
        // Gives the fragment transaction time to run before the top fragment is read. Afterwards
        // the shown title is checked against the content data for the ctid argument, and 700 ms
        // lets the back navigation finish before the caller acts again.
        idle(300);
        Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(top instanceof DetailFragment);
        int ctid = top.getArguments().getInt("ctid");
        assertEquals(title(ctid), ((TextView) top.getView().findViewById(R.id.detail_content_text_th)).getText().toString());
        activity.onBackPressed();
        idle(700);
        return ctid;
    }

    /** Waits until the slides, which come by their own request, show one; returns its image. */
    static View shownSlide(MainActivity activity) {
        // A one-element array, because the lambda can only capture effectively final locals.
        View[] slide = new View[1];
        waitUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // The visible hint marks the page the ViewPager shows. The loop does not stop at
                // the first match, so the last visible AdsFragment with a view wins.
                if (fragment instanceof AdsFragment && fragment.getUserVisibleHint() && fragment.getView() != null) {
                    slide[0] = fragment.getView().findViewById(R.id.imgAds);
                }
            }
            return slide[0] != null;
        });
        return slide[0];
    }

    static int tapSlide(MainActivity activity) throws Exception {
        shownSlide(activity).performClick();
        return openedDetail(activity);
    }

    /** A finger drawn across the view from (x0, y0) to (x1, y1). */
    static void drag(View view, int x0, int y0, int x1, int y1) {
        // Sends one down event, twenty moves 10 ms apart and an up event, all timestamped from one
        // start time. Integer steps land exactly on the end point; pulling from y 5 to 600, the
        // first move is at 5 + 595 / 20 = 34.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 20, y0 + (y1 - y0) * i / 20, 0));
        }
        // The up event comes 20 ms after the last move, at t + 200. The 500 ms idle then runs
        // whatever the gesture posted.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y1, 0));
        idle(500);
    }

    static int tapItem(MainActivity activity, AdapterView<?> row, int position) throws Exception {
        // The position is passed as the row id as well.
        row.performItemClick(row.getChildAt(position), position, position);
        return openedDetail(activity);
    }

    @Test
    public void homePageShowsRowsAndSlidesAndOpensDetails() throws Exception {
        // With the daytime part ending at 18:59, this leaves about thirty seconds for the start
        // and the first slide to fall inside it.
        setLocalTime(18, 59, 30);
        MainActivity activity = startMain();
        AdapterView<?> favorites = (AdapterView<?>) activity.findViewById(R.id.hListViewFavorite);
        assertEquals(titles(906, 923, 937, 947, 962, 973, 1173, 1771), rowTitles(favorites));
        AdapterView<?> hearts = (AdapterView<?>) activity.findViewById(R.id.hListViewHeart);
        List<String> heartTitles = rowTitles(hearts);
        // Compared as sets because the order of the hearted row is not fixed. The size check
        // catches duplicates that the set would hide.
        assertEquals(new HashSet<String>(titles(937, 1804, 1802, 1801, 906, 962, 1173, 923, 1771)),
                new HashSet<String>(heartTitles));
        assertEquals(9, heartTitles.size());
        List<Integer> heartedTypes = new ArrayList<Integer>();
        for (ContentItem heart : WhatsaleDatabaseHelper.getInstance(activity).getHearts()) {
            heartedTypes.add(heart.getTypeId());
        }
        assertEquals(new HashSet<Integer>(Arrays.asList(35, 241, 75, 109, 11, 254)), new HashSet<Integer>(heartedTypes));

        // slides of the day part M (06:00-18:59) only, moving on by themselves
        List<Integer> dayPart = Arrays.asList(906, 937, 1801);
        ViewPager slides = (ViewPager) activity.findViewById(R.id.frameAds);
        shownSlide(activity);
        int page = slides.getCurrentItem();
        int first = tapSlide(activity);
        assertTrue(dayPart.contains(first));
        // Auto-advance: the test waits for the page to change without touching the pager, and the
        // change must be exactly one page forward.
        waitUntil(() -> slides.getCurrentItem() != page);
        assertEquals(page + 1, slides.getCurrentItem());
        int next = tapSlide(activity);
        assertTrue(dayPart.contains(next));
        assertNotEquals(first, next);

        // Position 2 is the third favourite in the order checked above.
        assertEquals(937, tapItem(activity, favorites, 2));
        // The hearted row's order is not fixed, so its position is found by title.
        int index = heartTitles.indexOf(title(1802));
        assertEquals(1802, tapItem(activity, hearts, index));

        // a favourite added on the detail screen appears in the row
        hearts.performItemClick(hearts.getChildAt(index), index, index);
        idle(300);
        activity.findViewById(R.id.fav_icon).performClick();
        openedDetail(activity);
        // The new favourite is appended after the existing ones, at position 8.
        assertEquals(titles(906, 923, 937, 947, 962, 973, 1173, 1771, 1802), rowTitles(favorites));
        assertEquals(1802, tapItem(activity, favorites, 8));

        // with the others gone, removing the last favourite on the detail screen empties the row
        WhatsaleDatabaseHelper db = WhatsaleDatabaseHelper.getInstance(activity);
        // These are deleted in the database directly and not through the screen, so the row still
        // shows nine children and child 8 is still 1802.
        for (int id : new int[] {906, 923, 937, 947, 962, 973, 1173, 1771}) {
            db.deleteFavorite(id);
        }
        favorites.performItemClick(favorites.getChildAt(8), 8, 8);
        idle(300);
        activity.findViewById(R.id.fav_icon).performClick();
        openedDetail(activity);
        // Both the adapter and the laid-out children must be empty after the row refreshes.
        assertEquals(0, favorites.getAdapter().getCount());
        assertEquals(0, favorites.getChildCount());
    }

    @Test
    public void pullRefreshesAgainAfterASlideSwipeOnceTheHomePageResumes() throws Exception {
        MainActivity activity = startMain();
        View slides = activity.findViewById(R.id.frameAds);
        shownSlide(activity);
        View parent = slides;
        // Climbs from the slide pager to the enclosing SwipeRefreshLayout.
        while (!(parent instanceof SwipeRefreshLayout)) {
            parent = (View) parent.getParent();
        }
        SwipeRefreshLayout layout = (SwipeRefreshLayout) parent;
        int x = layout.getWidth() / 2;
        idle(1100); // past what the first resume posted

        // A horizontal swipe from the right edge to x 10, at y 10, across the slides.
        drag(slides, slides.getWidth() - 10, 10, 10, 10); // a swipe across the slides
        // A straight pull down the middle of the layout, 595 px long. After the slide swipe it
        // must not start a refresh.
        drag(layout, x, 5, x, 600);
        assertFalse(layout.isRefreshing());

        // Once the home page pauses and resumes, the same pull starts a refresh again.
        controller.pause().resume();
        idle(1100);
        drag(layout, x, 5, x, 600);
        assertTrue(layout.isRefreshing());
    }

    /** The slide timer stops while the home page is paused and runs again once it resumes; the
     *  home page's list receiver goes with its view. */
    @Test
    public void slideTimerStopsWhilePausedAndTheListReceiverFollowsTheView() {
        MainActivity activity = startMain();
        ViewPager slides = (ViewPager) activity.findViewById(R.id.frameAds);
        shownSlide(activity);
        FavFragment home = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FavFragment) {
                home = (FavFragment) fragment;
            }
        }
        // Reads the private timer by reflection, and keeps that instance to test it after the
        // pause.
        Timer timer = ReflectionHelpers.getField(home, "slideTimer");
        controller.pause();
        // Timer.schedule throws IllegalStateException once a timer is cancelled, so this proves
        // that pausing cancelled the timer.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 1000));
        controller.resume();
        int page = slides.getCurrentItem();
        // The captured timer stays cancelled, so the pager moving again shows that resuming runs a
        // timer again.
        waitUntil(() -> slides.getCurrentItem() != page);

        Intent update = new Intent("update.horizontal.list");
        // One receiver for the list update while the home page's view exists; none remain after
        // destroy.
        assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(update).size());
        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(activity.getApplication()).getReceiversForIntent(update).size());
    }

    /** Slides sort nearest first, also where the whole kilometres gain a digit. */
    @Test
    public void slidesSortNearestFirst() {
        List<SlideImageItem> slides = new ArrayList<SlideImageItem>();
        // Unsorted on purpose: 999.5 and 1000.0 straddle the point where the whole kilometres go
        // from three digits to four, and 5.5 and 5.75 differ only in the fraction.
        for (float km : new float[] {1000.0f, 5.75f, 999.5f, 5.5f, 12.0f}) {
            SlideImageItem slide = new SlideImageItem();
            slide.setDistance(km);
            slides.add(slide);
        }
        Collections.sort(slides, new SlideDistanceComparator());
        List<Float> sorted = new ArrayList<Float>();
        for (SlideImageItem slide : slides) {
            sorted.add(slide.getDistance());
        }
        assertEquals(Arrays.asList(5.5f, 5.75f, 12.0f, 999.5f, 1000.0f), sorted);
    }

    @Test
    public void slidesFollowPartOfDayAndStayOffline() throws Exception {
        // Five seconds past the end of the daytime part, so only the evening slides may show.
        setLocalTime(19, 0, 5);
        MainActivity night = startMain();
        assertTrue(Arrays.asList(1771, 1803).contains(tapSlide(night)));
        night.finish();

        // a later start offline: the stored slides of the day part M, no request
        resetSingletons();
        // Five seconds into the daytime part, for a second start in the same test.
        setLocalTime(6, 0, 5);
        StartupSyncTest.setOnline(false);
        // Snapshot of the recorded requests. An equal count after the start shows that the offline
        // start asked for nothing.
        int from = StandInService.requests().size();
        MainActivity morning = startMain();
        assertEquals(from, StandInService.requests().size());
        assertTrue(ShadowToast.showedToast("Connection Error."));
        // Even offline, a slide still opens, drawn from the stored daytime slides.
        assertTrue(Arrays.asList(906, 937, 1801).contains(tapSlide(morning)));
    }
}
