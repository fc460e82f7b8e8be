/*
 * One long scenario drives MainActivity's back handling. A detail screen opens its website in
 * DetailWebviewFragment, and back first steps through the web view's history and then pops
 * screens. On the home screen the Facebook tab's web view takes back the same way, and a final
 * back on another tab finishes the activity.
 */
package com.bellania.vipworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.bellania.vipworld.activity.MainActivity;
import com.bellania.vipworld.constant.ScreenTag;
import com.bellania.vipworld.fragment.DetailFragment;
import com.bellania.vipworld.fragment.DetailWebviewFragment;
import com.bellania.vipworld.fragment.MainFragment;
import com.bellania.vipworld.manager.FragmentNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Issues 7, 10, 11: the in-app web views, and back through web history, then the screens. */
@RunWith(RobolectricTestRunner.class)
public class BackNavigationTest extends AppTestBase {

    @Test
    public void webViewsLoadAndBackStepsThroughHistoryThenScreens() {
        final MainActivity main = startMain();

        Bundle detail = new Bundle();
        detail.putInt("ctid", 1801);
        FragmentNavigator.getInstance(main).navigate(ScreenTag.DETAIL, detail, 1);
        waitForTop(main, DetailFragment.class);
        // Gives the detail's data and buttons time to be set up before the website icon is
        // clicked.
        idle(700);
        top(main).getView().findViewById(R.id.chorme).performClick();
        waitForTop(main, DetailWebviewFragment.class);
        WebView webView = (WebView) top(main).getView().findViewById(R.id.webview);
        assertEquals("http://cafe.example", shadowOf(webView).getLastLoadedUrl());

        // Two history entries make goBack possible, so the next back is expected to stay on the
        // web screen and call goBack once.
        shadowOf(webView).pushEntryToHistory("http://cafe.example");
        shadowOf(webView).pushEntryToHistory("http://cafe.example/menu");
        main.onBackPressed();
        idle(300);
        assertTrue(top(main) instanceof DetailWebviewFragment);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        // After that one step there is no earlier entry, so this back is expected to pop to the
        // detail screen.
        main.onBackPressed();
        waitForTop(main, DetailFragment.class);
        assertTrue(texts(top(main).getView()).contains("Sunset Cafe ลาเต้แก้วที่สองลด 50%"));
        main.onBackPressed();
        waitForTop(main, MainFragment.class);
        idle(300);
        // The home screen's search action is expected in the action bar again.
        assertNotNull(main.getWindow().getDecorView().findViewById(R.id.action_search));
        main.findViewById(R.id.menu_game).performClick();
        idle(300);
        WebView facebook = (WebView) main.findViewById(R.id.webview_fb);
        assertEquals(main.getString(R.string.info_facebook), shadowOf(facebook).getLastLoadedUrl());
        shadowOf(facebook).pushEntryToHistory(main.getString(R.string.info_facebook));
        shadowOf(facebook).pushEntryToHistory("http://app.example/photos");
        main.onBackPressed();
        assertEquals(1, shadowOf(facebook).getGoBackInvocations());
        // This back was spent on web history, so the activity keeps running.
        assertFalse(main.isFinishing());
        main.findViewById(R.id.menu_fav).performClick();
        idle(300);
        // The favourites tab has no web history to step through, so back is expected to finish the
        // activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void waitForTop(final MainActivity main, final Class<?> type) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // isVisible requires the fragment to be added, not hidden and to have an attached,
                // visible view, so a fragment that was only just added is not yet accepted.
                return type.isInstance(top(main)) && top(main).isVisible();
            }
        });
    }
}
