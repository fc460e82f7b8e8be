/*
 * Drives MainActivity through the action bar's search: it expands the search item, submits a query
 * that matches nothing and one that matches two contents, checks the rows of the result list and
 * taps the second row. startMain, idle, waitUntil and texts are inherited from AppTestBase.
 * searchView walks the decor view tree to find the SearchView that the expanded item holds.
 */
package com.bellania.vipworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import com.bellania.vipworld.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Issue 8: the action bar's search lists matching contents; a tap opens the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    @Test
    public void searchListsMatchesAndOpensTheTappedOne() {
        final MainActivity activity = startMain();
        View decor = activity.getWindow().getDecorView();
        ImageView infoIcon = (ImageView) decor.findViewById(android.R.id.home);
        // The test tells the collapsed and expanded states apart only by the home icon's drawable
        // type, which becomes a ColorDrawable while the search is expanded.
        assertFalse(infoIcon.getDrawable() instanceof ColorDrawable);
        decor.findViewById(R.id.action_search).performClick();
        idle(100);
        assertTrue("expanding hides the info icon", infoIcon.getDrawable() instanceof ColorDrawable);
        SearchView search = searchView(decor);
        final ListView list = (ListView) activity.findViewById(R.id.search_list);

        // The second argument true submits the query. Waiting for the list to show before checking
        // a count of 0 separates "searched and found nothing" from "not searched yet".
        search.setQuery("nothing-like-this", true);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, list.getCount());

        search.setQuery("Sunset", true);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() == 2;
            }
        });
        // The adapter's items are the title strings themselves, so the rows compare directly with
        // the expected titles.
        assertEquals("Sunset Cafe ลาเต้แก้วที่สองลด 50%", list.getItemAtPosition(0));
        final String boat = "Sunset Boat Trip ล่องเรือชมพระอาทิตย์ตก";
        assertEquals(boat, list.getItemAtPosition(1));
        // Acts as a tap on the second row, using a view built by the adapter for position 1 and id
        // 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The tap counts as handled once the boat trip's title appears among the texts under the
        // container. Only after that are the list expected gone and the icon restored.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(activity.findViewById(R.id.container)).contains(boat);
            }
        });
        assertEquals(View.GONE, list.getVisibility());
        assertFalse("collapsing brings the info icon back", infoIcon.getDrawable() instanceof ColorDrawable);
    }

    /**
     * Depth-first search that returns the first SearchView found, or null when there is none. The
     * loop condition rechecks the type on each pass, so a view that is not a ViewGroup is never
     * asked for children.
     */
    private static SearchView searchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = searchView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
