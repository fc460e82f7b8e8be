/*
 * Walks from the menu grid of categories to a category's types and then to a type's content tabs
 * under Robolectric. It checks what each tab lists and the order it uses, and that a like made on
 * the detail screen shows in the list. It also checks the broadcast receivers the tabs register,
 * and that hearting a type from the action bar shows up in the home page's hearted row. Each test
 * first calls startInPhetchaburi, which fakes the location, starts MainActivity into the activity
 * field and opens the menu. Every navigation waits for the rows it needs before tapping.
 */
package com.bellania.vipworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bellania.vipworld.activity.MainActivity;
import com.bellania.vipworld.constant.ContentFilter;
import com.bellania.vipworld.fragment.ContentFragment;
import com.bellania.vipworld.fragment.DetailFragment;
import com.bellania.vipworld.fragment.TypeFragment;
import com.bellania.vipworld.manager.WhatsaleDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Issue 5: menu grid of categories, a category's types, a type's New / Hot / Near tabs and heart. */
@RunWith(RobolectricTestRunner.class)
public class MenuTypeContentTest extends AppTestBase {

    /**
     * Set by startInPhetchaburi, which every test calls before using it.
     */
    MainActivity activity;

    /** Device in Phetchaburi: content 937 (Phetchaburi) is nearer than 1804 (Hua Hin). */
    private void startInPhetchaburi() {
        // Without granted location permissions the faked fix would not be readable. The Near tab's
        // order and distance checks depend on it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(13.118);
        location.setLongitude(99.942);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        activity = startMain();
        // Opens the menu page, with time for its transaction.
        activity.findViewById(R.id.menu_menu).performClick();
        idle(700);
    }

    private Fragment top() {
        // The fragment currently in the main container; every navigation here replaces it.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps row i of the list (grid) once it shows n rows and waits for the navigation. */
    private void tap(final AbsListView list, int n, int i) {
        // Waits for n laid-out rows first, because clicking a child that does not exist yet would
        // fail.
        waitForRows(list, n);
        list.performItemClick(list.getChildAt(i), i, i);
        idle(700);
    }

    private static void waitForRows(final AbsListView list, final int n) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Both counts must match: the adapter shows the data has loaded, and the child
                // count shows the rows are laid out for performItemClick and column.
                return list.getAdapter() != null && list.getAdapter().getCount() == n && list.getChildCount() == n;
            }
        });
    }

    /** The texts of view id in each row of the list, in order. */
    private static List<String> column(AbsListView list, int id) {
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads laid-out children only, so callers first wait until all rows are laid out.
            result.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return result;
    }

    /** Opens category position cat, then type position type of its types; returns its ContentFragment. */
    private ContentFragment openType(int cat, int types, int type) {
        // The grid always has three categories; types is the expected number of type rows.
        tap((AbsListView) activity.findViewById(R.id.grid), 3, cat);
        assertTrue(top() instanceof TypeFragment);
        tap((AbsListView) top().getView().findViewById(R.id.type_list), types, type);
        assertTrue(top() instanceof ContentFragment);
        return (ContentFragment) top();
    }

    private View tab(ContentFragment content, int index, String tag) {
        TabHost host = (TabHost) content.getView().findViewById(R.id.tabhost);
        host.setCurrentTab(index); // Robolectric's TabHost draws no tab views to tap
        idle(200);
        // The tab's fragment is looked up in the content fragment's child manager, after the tab
        // change has had time to add it.
        return content.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void categoriesTypesAndTabsListTheRightContentsAndARowOpensItsDetail() {
        startInPhetchaburi();
        AbsListView grid = (AbsListView) activity.findViewById(R.id.grid);
        waitForRows(grid, 3);
        assertEquals(Arrays.asList("อาหารและเครื่องดื่ม", "ช้อปปิ้ง", "บริการ"), column(grid, R.id.grid_text));
        assertEquals(Arrays.asList("Food & Drink", "Shopping", "Services"), column(grid, R.id.item_title));

        tap(grid, 3, 0);
        AbsListView types = (AbsListView) top().getView().findViewById(R.id.type_list);
        waitForRows(types, 3);
        assertEquals(Arrays.asList("Restaurants", "Cafes", "Local Products"), column(types, R.id.item_title));
        tap(types, 3, 0);
        ContentFragment content = (ContentFragment) top();

        // New: every active content of type 11, newest modified first, with dates and likes.
        AbsListView list = (AbsListView) tab(content, 0, ContentFilter.TAB_NEW).findViewById(R.id.content_list);
        // Two active contents of this type, the most recently modified first.
        waitForRows(list, 2);
        assertEquals(Arrays.asList("Seafood Garden อาหารทะเลสด", "ลด 10% เมื่อทานครบ 100 บาท"),
                column(list, R.id.content_text_th));
        assertEquals(Arrays.asList("2026-11-01 - 2026-12-31", "2026-02-15 - 2026-12-31"), column(list, R.id.content_date));
        assertEquals(Arrays.asList("1", "30"), column(list, R.id.content_like));

        // Hot: only hot = 1.
        list = (AbsListView) tab(content, 1, ContentFilter.TAB_HOT).findViewById(R.id.content_list);
        // Only the content with hot = 1 remains.
        waitForRows(list, 1);
        assertEquals(Arrays.asList("ลด 10% เมื่อทานครบ 100 บาท"), column(list, R.id.content_text_th));

        // Near: nearest first, whatever the modified order; the distance is shown.
        list = (AbsListView) tab(content, 2, ContentFilter.TAB_NEAR).findViewById(R.id.content_list);
        // Distance order reverses the New tab's order.
        waitForRows(list, 2);
        assertEquals(Arrays.asList("ลด 10% เมื่อทานครบ 100 บาท", "Seafood Garden อาหารทะเลสด"),
                column(list, R.id.content_text_th));
        // The distance may be printed with a decimal comma, so it is normalised before parsing.
        float far = Float.parseFloat(column(list, R.id.content_distance).get(1).replace(',', '.'));
        // A range rather than an exact value, so rounding or formatting of the distance cannot
        // break the check.
        assertTrue("distance " + far, far > 55 && far < 70);
        // only the shown tab and its list listen for updates
        assertEquals(1, receivers("update.like.list"));
        assertEquals(1, receivers("com.example.app.UPDATE_FAV_ICON"));

        // A row opens the detail of that content; a like there shows in the row on return.
        tap(list, 2, 1);
        // Row 1 of the Near tab is the farther content, 1804.
        assertTrue(top() instanceof DetailFragment);
        assertEquals(1804, top().getArguments().getInt("ctid"));
        final TextView likes = (TextView) top().getView().findViewById(R.id.detail_like_text_th);
        // The detail's like count is loaded before the like icon is pressed, so the step to 2 can
        // be seen.
        waitUntil(() -> likes.getText().toString().equals("1"));
        top().getView().findViewById(R.id.detail_like_icon).performClick();
        waitUntil(() -> "Like success.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", likes.getText().toString());
        activity.onBackPressed();
        idle(700);
        final AbsListView near = list;
        // The Near tab keeps its order; the second row now shows the new count.
        waitUntil(() -> column(near, R.id.content_like).equals(Arrays.asList("30", "2")));
        // back on the type list, nothing of the tabs listens any more
        activity.onBackPressed();
        idle(700);
        assertTrue(top() instanceof TypeFragment);
        // Back on the type list, the tabs' receivers are gone, so no broadcast reaches the
        // destroyed views.
        assertEquals(0, receivers("update.like.list"));
        assertEquals(0, receivers("com.example.app.UPDATE_FAV_ICON"));
    }

    private int receivers(String action) {
        // Counts the receivers registered on the application for an action.
        return shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(action)).size();
    }

    @Test
    public void offlineTypesFromCacheEmptyTabTextAndHeartToggleWithHomeRow() {
        startInPhetchaburi();
        waitForRows((AbsListView) activity.findViewById(R.id.grid), 3);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network goes off only after the grid has loaded, so the type list and contents that
        // follow must come without a connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        ContentFragment content = openType(0, 3, 2); // Local Products (type 36): one content, not hot
        assertEquals("Connection Error.", ShadowToast.getTextOfLatestToast());
        // This type's only content is not hot, so the Hot tab shows its empty text.
        View hot = tab(content, 1, ContentFilter.TAB_HOT);
        TextView empty = (TextView) hot.findViewById(R.id.nocontent_text);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No content", empty.getText().toString());
        View near = tab(content, 2, ContentFilter.TAB_NEAR);
        // The Near tab has that one content, so its empty text stays invisible.
        assertEquals(View.INVISIBLE, near.findViewById(R.id.nocontent_text).getVisibility());

        // The action bar's centre image hearts type 36, then un-hearts it; the home row follows.
        WhatsaleDatabaseHelper db = WhatsaleDatabaseHelper.getInstance(activity);
        View heart = activity.getActionBar().getCustomView().findViewById(R.id.actionbar_heart);
        View image = activity.getActionBar().getCustomView().findViewById(R.id.actionbar_image);
        // The heart overlay is hidden and the type is not hearted before the first tap.
        assertEquals(View.GONE, heart.getVisibility());
        assertFalse(db.isHearted(36));
        image.performClick();
        idle(300);
        assertEquals(View.VISIBLE, heart.getVisibility());
        assertTrue(db.isHearted(36));
        // The home page's hearted row takes in the type's content without being reopened.
        assertTrue(homeHeartRow().contains("ถูกที่สุดในท้องตลาด"));

        image.performClick();
        idle(300);
        assertEquals(View.GONE, heart.getVisibility());
        assertFalse(db.isHearted(36));
        // The second tap reverses everything, including the home row.
        assertFalse(homeHeartRow().contains("ถูกที่สุดในท้องตลาด"));
    }

    /** The titles the home page's hearted row holds. */
    private List<String> homeHeartRow() {
        AdapterView<?> row = (AdapterView<?>) activity.findViewById(R.id.hListViewHeart);
        List<String> result = new ArrayList<String>();
        // Builds each row view from the adapter instead of reading laid-out children, so the check
        // does not depend on how the row is laid out.
        Adapter adapter = row.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            result.addAll(texts(adapter.getView(i, null, row)));
        }
        return result;
    }
}
