/*
 * Checks the info screen from end to end in one test under Robolectric. It fakes a GPS fix, opens
 * InfoActivity from the main screen's action bar, then follows each link into WebViewActivity. It
 * also checks the call confirmation, the copy of the Line ID to the clipboard, the two e-mail
 * choosers and the offline and no-GPS states. Robolectric only records started activities, so each
 * next screen is built by hand from the captured intent.
 */
package com.bellania.vipworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bellania.vipworld.activity.InfoActivity;
import com.bellania.vipworld.activity.MainActivity;
import com.bellania.vipworld.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Issue 10: the info icon opens the info screen; its links, call, Line copy and e-mail. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreenTest extends AppTestBase {

    @Test
    public void infoScreenShowsDetailsAndRunsItsActions() {
        Application app = RuntimeEnvironment.getApplication();
        // Permission, an enabled GPS provider and a last known fix let the screen print
        // coordinates. The same values appear in the text and in the partner e-mail below.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(13.75);
        here.setLongitude(100.5);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MainActivity main = startMain();
        // The click goes two levels above the action bar's home view, and the next started
        // activity must be InfoActivity.
        View home = main.getWindow().getDecorView().findViewById(android.R.id.home);
        ((View) home.getParent().getParent()).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), started.getComponent().getClassName());
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, started).setup().get();
        idle(100);
        // containsAll does not check order; the screen only has to show these texts somewhere.
        assertTrue(texts(info.findViewById(R.id.container)).containsAll(Arrays.asList(
                "VIP World", "1 Example Road, Bangkok 10000", "Monday - Friday", "09:00 - 18:00",
                "GPS lat = 13.75, long = 100.5")));

        // These three arrays are read together by index: link view, expected URL resource and
        // expected page title.
        int[] links = {R.id.share_fb, R.id.share_in, R.id.share_tw, R.id.chorme, R.id.maps};
        int[] urls = {R.string.info_facebook, R.string.info_instagram, R.string.info_twitter,
                R.string.info_website, R.string.info_map};
        String[] titles = {"Example Facebook", "Example Instagram", "Example Twitter", "www.app.example",
                "VIPWorld Map"};
        for (int i = 0; i < links.length; i++) {
            info.findViewById(links[i]).performClick();
            Intent link = shadowOf(info).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, link).setup().get();
            WebView webView = (WebView) web.findViewById(R.id.webview);
            assertEquals(info.getString(urls[i]), shadowOf(webView).getLastLoadedUrl());
            assertEquals(titles[i], web.getTitle());
            // Only the first link checks back navigation. With two history entries, the first back
            // stays in the page, and the second finishes the activity.
            if (i == 0) {
                shadowOf(webView).pushEntryToHistory(info.getString(urls[i]));
                shadowOf(webView).pushEntryToHistory("http://app.example/facebook/photos");
                web.onBackPressed();
                assertFalse(web.isFinishing());
                web.onBackPressed();
                assertTrue(web.isFinishing());
            }
        }

        info.findViewById(R.id.tel).performClick();
        // The call is started only after the dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:021234567", call.getDataString());

        info.findViewById(R.id.lineId).performClick();
        // The Line ID button shows a plain Dialog, so ShadowDialog is used here, not
        // ShadowAlertDialog.
        Dialog line = ShadowDialog.getLatestDialog();
        assertEquals("@vipworld", ((TextView) line.findViewById(R.id.text_lineId)).getText().toString());
        line.findViewById(R.id.button_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("@vipworld", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Line ID copied.", ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.share_email).performClick();
        Intent mail = shadowOf(info).getNextStartedActivity();
        // E-mail goes through a chooser that wraps the ACTION_SEND intent as its extra.
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        info.findViewById(R.id.partner_button).performClick();
        send = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The partner message ends with the location line built from the faked fix.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nGPS lat = 13.75, long = 100.5"));

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(network).setActiveNetworkInfo(null);
        info.findViewById(R.id.chorme).performClick();
        assertEquals("Connection Error.", ShadowToast.getTextOfLatestToast());
        // Earlier getNextStartedActivity calls already took the previous starts, so null means
        // this click started nothing.
        assertNull(shadowOf(info).getNextStartedActivity());

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Rebuilt from the same intent with both providers off. The location line then shows the
        // prompt string instead of coordinates.
        InfoActivity noGps = Robolectric.buildActivity(InfoActivity.class, started).setup().get();
        assertEquals("กรุณาเปิดใช้งาน GPS", ((TextView) noGps.findViewById(R.id.curr_lat_long)).getText().toString());
    }
}
