/*
 * Drives DetailFragment through FragmentNavigator against the responses of StandInService. It
 * checks what the screen shows and what each icon starts: dialogs, intents, toasts, database flags
 * and the requests sent. Each test begins with startMain, opens contents by ctid through open, and
 * reads private fragment state through ReflectionHelpers. top, webUrl, resId and setPosition read
 * the container's fragment, the loaded web URL and drawable resources, and set the GPS location
 * that distances and map links use.
 */
package com.bellania.vipworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellania.vipworld.activity.CardActivity;
import com.bellania.vipworld.activity.MainActivity;
import com.bellania.vipworld.constant.ScreenTag;
import com.bellania.vipworld.fragment.DetailFragment;
import com.bellania.vipworld.fragment.DetailWebviewFragment;
import com.bellania.vipworld.manager.FragmentNavigator;
import com.bellania.vipworld.manager.SharedPrefManager;
import com.bellania.vipworld.manager.WhatsaleDatabaseHelper;
import com.devsmart.android.ui.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import standin.StandInService;

/** Issue 6: the detail screen shows a content and its icons do what they should. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest extends AppTestBase {

    /** The fields of 906, then like, favourite, call, Line id, map, share and website; on 1173
     *  (no phone) the disabled phone icon and redeem. */
    @Test
    public void detailShowsTheContentAndItsActionsWork() throws Exception {
        MainActivity main = startMain();
        // The hardware id and ANDROID_ID get different values, so the like requests below show
        // which of the two they carry.
        shadowOf(main.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "5e7a2c91b04d36f8");
        // Requests already recorded during start-up are skipped by starting the scan at this
        // index.
        int from = StandInService.requests().size();
        View v = open(main, 906);
        TextView likes = (TextView) v.findViewById(R.id.detail_like_text_th);
        // The like count is not fixed in the expectation; it is read here and reused in the list
        // and in the later +1 check.
        int count = Integer.parseInt(likes.getText().toString());
        // texts gives only visible, non-empty texts in layout order, so hidden fields are absent
        // and the order is part of the check.
        assertEquals(Arrays.asList("ส่วนลดค่ากำเหน็จ 300 บาท", "2026-01-01 - 31 ธ.ค. 2569", "เพชรบุรี", "ทุกวัน",
                "09:00 - 18:00 น.", "999+", "" + count, "Redeem", "ร้านทองลวดลายโบราณ รับส่วนลดค่ากำเหน็จ 300 บาท",
                "Gold shop: 300 baht off the making charge."), texts(v));
        ImageView image = (ImageView) v.findViewById(R.id.detail_image);
        // Waits for the loader's rounded display of the image, after which the logo must also be
        // in its memory cache.
        waitUntil(() -> image.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        assertFalse(MemoryCacheUtils.findCachedBitmapsForImageUri("http://app.example/images/906-logo.png",
                ImageLoader.getInstance().getMemoryCache()).isEmpty());
        assertEquals(3, ((GridView) v.findViewById(R.id.grid_content_img)).getAdapter().getCount());

        // 906's type (75) is hearted: the bar shows the heart, and a tap on its image un-hearts it
        WhatsaleDatabaseHelper db = WhatsaleDatabaseHelper.getInstance(main);
        View bar = main.getActionBar().getCustomView();
        HorizontalListView hearted = (HorizontalListView) main.findViewById(R.id.hListViewHeart);
        // Counted before the change so the row can be checked to lose exactly one item.
        int heartedItems = hearted.getAdapter().getCount();
        assertEquals(View.VISIBLE, bar.findViewById(R.id.actionbar_heart).getVisibility());
        bar.findViewById(R.id.actionbar_image).performClick();
        idle(300);
        assertEquals(View.GONE, bar.findViewById(R.id.actionbar_heart).getVisibility());
        assertFalse(db.isHearted(75));
        assertEquals(heartedItems - 1, hearted.getAdapter().getCount());

        v.findViewById(R.id.detail_like_icon).performClick();
        waitUntil(() -> "Like success.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("" + (count + 1), likes.getText().toString());
        // A second tap on the same day is expected to be refused.
        v.findViewById(R.id.detail_like_icon).performClick();
        waitUntil(() -> "You have already like this today.".equals(ShadowToast.getTextOfLatestToast()));
        // isLike and addLike name the device by the app's own id, not by the phone's hardware id
        List<String> bodies = StandInService.requests();
        int likeRequests = 0;
        // Only requests sent since from are scanned, and each body must parse as JSON with a
        // method and params.
        for (String body : bodies.subList(from, bodies.size())) {
            JSONObject request = new JSONObject(body);
            if (request.getString("method").endsWith("Like")) {
                // The body is the failure message, so a wrong request is shown in full.
                assertEquals(body, "5e7a2c91b04d36f8", request.getJSONObject("params").optString("uuid"));
                likeRequests++;
            }
        }
        // Every request whose method ends in Like is counted, and exactly three are expected in
        // this stretch.
        assertEquals(3, likeRequests);

        HorizontalListView homeRow = (HorizontalListView) main.findViewById(R.id.hListViewFavorite);
        // The home favourites row is counted so it can be seen to follow both taps: one fewer,
        // then back to this count.
        int favourites = homeRow.getAdapter().getCount();
        assertTrue(db.isFavorite(906));
        v.findViewById(R.id.fav_icon).performClick();
        idle(100);
        assertFalse(db.isFavorite(906));
        // The icon's drawable resource shows the state: normal when the content is not a
        // favourite, active when it is.
        assertEquals(R.drawable.fav_button_normal, resId(v, R.id.fav_icon));
        assertEquals(favourites - 1, homeRow.getAdapter().getCount());
        v.findViewById(R.id.fav_icon).performClick();
        idle(100);
        assertTrue(db.isFavorite(906));
        assertEquals(R.drawable.fav_button_active, resId(v, R.id.fav_icon));
        assertEquals(favourites, homeRow.getAdapter().getCount());

        v.findViewById(R.id.tel).performClick();
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows the number wrapped in line breaks, and only its positive button starts
        // the ACTION_CALL intent with a tel: URI.
        assertEquals("\n000-000-1001\n", shadowOf(call).getMessage().toString());
        call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:000-000-1001", intent.getDataString());

        v.findViewById(R.id.lineId).performClick();
        Dialog line = ShadowDialog.getLatestDialog();
        assertEquals("@goldone", ((TextView) line.findViewById(R.id.text_lineId)).getText().toString());
        line.findViewById(R.id.button_copy).performClick();
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        // Copy puts the id on the clipboard, shows a toast and closes the dialog.
        assertEquals("@goldone", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Line ID copied.", ShadowToast.getTextOfLatestToast());
        assertFalse(line.isShowing());

        // The position must be set before the click, because the map link's saddr comes from it
        // and daddr from the content.
        setPosition(main, 13.5, 100.25);
        v.findViewById(R.id.maps).performClick();
        assertEquals("http://maps.google.com/maps?saddr=13.5,100.25&daddr=13.1119,99.9399",
                shadowOf(main).getNextStartedActivity().getDataString());

        // the chooser waits until the image to share is downloaded
        v.findViewById(R.id.share_line).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // The fragment's private downloadId is read so the completion broadcast can name that
        // download; only after it is the chooser expected.
        long download = ReflectionHelpers.getField(top(main), "downloadId");
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download));
        idle(100);
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream is the third image of 906 in the app's folder, with the space in the
        // folder name percent-encoded.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/Vip%20World/906-3.png"));

        v.findViewById(R.id.chorme).performClick();
        assertEquals("http://www.gold-one.example", webUrl(main));

        // A content without a phone: the disabled icon. Redeem: the dialog's check box is
        // remembered, OK signs in, shares and opens the card; the next redeem skips the dialog,
        // shares, likes and opens the card.
        v = open(main, 1173);
        // Without a phone the icon is the disabled one, and it has no click listener at all.
        assertEquals(R.drawable.vip_ipad_detail_icon_phone_dis, resId(v, R.id.tel));
        assertFalse(v.findViewById(R.id.tel).hasOnClickListeners());
        SharedPrefManager prefs = SharedPrefManager.getInstance(main);
        // The same list object is checked after each redeem to have gained one entry.
        List<com.b.a.a.b.a_2> feeds = com.b.a.a.e.getPublishedFeeds();
        int shared = feeds.size();
        v.findViewById(R.id.redeem_button).performClick();
        Dialog redeem = ShadowDialog.getLatestDialog();
        // The check box state is stored at once, before OK is pressed.
        redeem.findViewById(R.id.checkbox_redeem).performClick();
        assertTrue(prefs.isCheckBox());
        redeem.findViewById(R.id.ok_redeem).performClick();
        assertFalse(redeem.isShowing());
        assertEquals(CardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(shared + 1, feeds.size());
        assertEquals("http://app-server.example/?p=1173", feeds.get(shared).getLink());
        TextView likes1173 = (TextView) v.findViewById(R.id.detail_like_text_th);
        int count1173 = Integer.parseInt(likes1173.getText().toString());
        v.findViewById(R.id.redeem_button).performClick();
        // assertSame shows that no new dialog was created, because the stored check box skips it.
        assertSame(redeem, ShadowDialog.getLatestDialog());
        assertEquals(shared + 2, feeds.size());
        assertEquals(CardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Polled, because the +1 may come after the card has started.
        waitUntil(() -> likes1173.getText().toString().equals("" + (count1173 + 1)));
    }

    /** The distance shows in km with one decimal up to 999, then "999+"; the time drops its seconds; a date
     *  that formatDate cannot read gives "". */
    @Test
    public void distanceTimeAndDateRules() {
        MainActivity main = startMain();
        // Set before open, because the distance shown uses the location known when the screen
        // opens.
        setPosition(main, 4.62, 100.0);
        View boat = open(main, 1803);
        assertEquals("883.8", ((TextView) boat.findViewById(R.id.detail_distance)).getText().toString());
        assertEquals("16:00 - 19:30 น.", ((TextView) boat.findViewById(R.id.detail_time)).getText().toString());
        // callInstanceMethod reaches the fragment's private formatDate with one String argument.
        assertEquals("", ReflectionHelpers.callInstanceMethod(top(main), "formatDate",
                ReflectionHelpers.ClassParameter.from(String.class, "31/12/2026")));
        // 962 lies far enough from this position to exceed 999 km.
        View far = open(main, 962);
        assertEquals("999+", ((TextView) far.findViewById(R.id.detail_distance)).getText().toString());
    }

    /** A Facebook link in place of a Line id opens in the web view; a website that has its scheme keeps
     *  it; an unknown ctid shows the toast and goes back. */
    @Test
    public void linkBranchesAndAnUnknownContent() {
        MainActivity main = startMain();
        View boat = open(main, 1803);
        Fragment detail = top(main);
        // For 1803 the Line id icon shows the Facebook button, and its click opens that link in
        // the web view.
        assertEquals(R.drawable.fb_button_normal, resId(boat, R.id.lineId));
        boat.findViewById(R.id.lineId).performClick();
        assertEquals("https://www.facebook.com/boat.example", webUrl(main));
        main.onBackPressed();
        // Back must return to the same fragment instance, not a recreated detail.
        waitUntil(() -> top(main) == detail);
        boat.findViewById(R.id.chorme).performClick();
        assertEquals("https://boat.example", webUrl(main));
        main.onBackPressed();
        waitUntil(() -> top(main) == detail);

        // The back stack depth is kept so the failed navigation can be shown to leave no entry
        // behind.
        int depth = main.getSupportFragmentManager().getBackStackEntryCount();
        Bundle args = new Bundle();
        args.putInt("ctid", 4242);
        FragmentNavigator.getInstance(main).navigate(ScreenTag.DETAIL, args, 1);
        waitUntil(() -> "ขออภัย ไม่มีรายการนี้ หรือได้หมดอายุไปแล้ว".equals(ShadowToast.getTextOfLatestToast()));
        // After the toast the app goes back by itself, to the same detail and the same depth.
        waitUntil(() -> top(main) == detail && main.getSupportFragmentManager().getBackStackEntryCount() == depth);
    }

    private static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Opens the detail of ctid as the app does and waits for its like count. */
    private static View open(MainActivity main, int ctid) {
        Fragment before = top(main);
        Bundle args = new Bundle();
        args.putInt("ctid", ctid);
        FragmentNavigator.getInstance(main).navigate(ScreenTag.DETAIL, args, 1);
        // Waits for a different fragment that is a DetailFragment with a view and a non-empty like
        // count, so the content has been filled in.
        waitUntil(() -> top(main) != before && top(main) instanceof DetailFragment && top(main).getView() != null
                && ((TextView) top(main).getView().findViewById(R.id.detail_like_text_th)).getText().length() > 0);
        // Another 700 ms lets the remaining posted work run before the view is used.
        idle(700);
        return top(main).getView();
    }

    /** The URL that the web view screen, opened by a link, loads. */
    private static String webUrl(MainActivity main) {
        waitUntil(() -> top(main) instanceof DetailWebviewFragment);
        idle(700);
        // The idle gives the web view screen time to start its load before the last loaded URL is
        // read.
        return shadowOf((WebView) top(main).getView().findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static int resId(View screen, int id) {
        // Robolectric's shadow remembers the resource id a drawable was created from, which
        // identifies the icon shown.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void setPosition(MainActivity main, double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Only the GPS provider's last known location is set; the other providers are left as they
        // were.
        shadowOf(main.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }
}
