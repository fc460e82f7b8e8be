/*
 * Checks the start-up sync against the local StandInService, whose record of request bodies lets
 * each test read the requests made by one start. On a first start the app should ask for
 * everything after a fixed earliest time and store every content, image and type of
 * stubs/standin/data.json. A later start should ask only for rows after the newest time already
 * stored. Other tests cover a failing service, the HTTP helper's encoding and read timeout, and
 * the offline dialog. Where one test makes two starts, resetSingletons from AppTestBase runs
 * between them.
 */
package com.bellania.vipworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AbsListView;

import com.bellania.vipworld.activity.MainActivity;
import com.bellania.vipworld.manager.HttpConnector;
import com.bellania.vipworld.manager.SharedPrefManager;
import com.bellania.vipworld.manager.WhatsaleDatabaseHelper;
import com.bellania.vipworld.model.SlideImageItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import standin.StandInService;

/** Issue 3: the start-up sync of contents and types, the main pager and the offline dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartupSyncTest extends AppTestBase {

    /**
     * The path is relative, so the tests must run with the project folder as working directory.
     * The key picks one array of the fixture, such as contentData or typeData.
     */
    static JSONArray rows(String key) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/standin/data.json")), "UTF-8"))
                .getJSONArray(key);
    }

    /** The lastTime of each request for method made since the service had `from` requests. */
    static List<String> lastTimes(int from, String method) throws Exception {
        // Only bodies recorded after the first `from` are read. For example, with 12 bodies
        // recorded before a start that made 3 more, indexes 12 to 14 are parsed, and those whose
        // method matches contribute their lastTime.
        List<String> result = new ArrayList<String>();
        List<String> bodies = StandInService.requests();
        for (String body : bodies.subList(from, bodies.size())) {
            JSONObject request = new JSONObject(body);
            if (method.equals(request.getString("method"))) {
                // A body without params or lastTime throws JSONException and fails the test
                // instead of being skipped.
                result.add(request.getJSONObject("params").getString("lastTime"));
            }
        }
        return result;
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online installs a connected Wi-Fi network. Offline clears the active network, so
        // getActiveNetworkInfo gives null.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    @Test
    public void firstStartStoresContentsAndTypesAndShowsPager() throws Exception {
        // Taken before the start, so lastTimes sees only this start's requests.
        int from = StandInService.requests().size();
        MainActivity activity = startMain();
        // With nothing stored, both requests carry the same fixed earliest time.
        assertEquals("[2010-10-10 10:10:10]", lastTimes(from, "getContentByLastUpdate").toString());
        assertEquals("[2010-10-10 10:10:10]", lastTimes(from, "getTypeByLastUpdate").toString());

        WhatsaleDatabaseHelper db = WhatsaleDatabaseHelper.getInstance(activity);
        JSONArray contents = rows("contentData");
        for (int i = 0; i < contents.length(); i++) {
            JSONObject content = contents.getJSONObject(i);
            // Every fixture content must be stored under its id with its title, and its image URLs
            // in the fixture's order.
            assertEquals(content.getString("title"), db.getContentsById(content.getInt("id")).get(0).getTitle());
            JSONArray images = content.getJSONArray("image_arr");
            List<String> urls = new ArrayList<String>();
            for (int j = 0; j < images.length(); j++) {
                urls.add(images.getJSONObject(j).getString("url"));
            }
            assertEquals(urls, db.getContentImages(content.getInt("id")));
        }
        JSONArray types = rows("typeData");
        for (int i = 0; i < types.length(); i++) {
            assertEquals(types.getJSONObject(i).getString("image2"),
                    db.getImage2ByTypeId(types.getJSONObject(i).getInt("id")));
        }

        ViewPager pager = (ViewPager) activity.findViewById(R.id.MainPager);
        // The pager has three pages, and the progress bar is hidden once the first sync has
        // finished.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        int[] tabs = {R.id.menu_fav, R.id.menu_menu, R.id.menu_game};
        // The order 1, 2, 0 never clicks the same tab twice in a row and ends on the first page.
        // Each click must move the pager and also be saved as the pager id.
        for (int page : new int[] {1, 2, 0}) {
            activity.findViewById(tabs[page]).performClick();
            idle(300);
            assertEquals(page, pager.getCurrentItem());
            assertEquals(page, SharedPrefManager.getInstance(activity).getPagerId());
        }
    }

    @Test
    public void secondStartAsksForRowsAfterNewestStoredAndStoresThem() throws Exception {
        MainActivity first = startMain();
        WhatsaleDatabaseHelper db = WhatsaleDatabaseHelper.getInstance(first);
        // as if the rows after these times were not yet published at the first start, and type 241
        // and slide 6 (withdrawn since) were stored as they were before their change
        db.getWritableDatabase().delete("Whatsale_Content", "modified > '2026-07-01'", null);
        // The deletes make the newest remaining modified times the ones the second start must
        // send. Type 241 is exempt so that it can be rewound below that newest type time and still
        // be refetched.
        db.getWritableDatabase().delete("Whatsale_Type", "modified > '2026-03-01' AND tid <> 241", null);
        // Content 906 is older than the time the second start sends, so its changed title must
        // survive the second sync. This shows that a sync does not rewrite older rows.
        db.getWritableDatabase().execSQL("UPDATE Whatsale_Content SET title = 'kept' WHERE ctid = 906");
        db.getWritableDatabase().execSQL("UPDATE Whatsale_Type SET image2 = 'old-bar.png', modified = '2026-02-01 09:00:00' WHERE tid = 241");
        // With status 1 the slide is listed, as the next assertion checks. The last wait of this
        // test expects the second start to remove it.
        db.getWritableDatabase().execSQL("UPDATE Whatsale_Slide SET status = 1, modified = '2026-06-01 08:00:00' WHERE sid = 6");
        assertTrue(slideUrls(db).contains("http://app.example/images/slide-6.png"));
        first.finish();
        idle(200);

        resetSingletons();
        int from = StandInService.requests().size();
        MainActivity second = startMain();
        // The second start sends the newest stored modified times, not the earliest one.
        assertEquals("[2026-06-30 16:20:00]", lastTimes(from, "getContentByLastUpdate").toString());
        assertEquals("[2026-02-14 09:00:00]", lastTimes(from, "getTypeByLastUpdate").toString());
        db = WhatsaleDatabaseHelper.getInstance(second);
        // A size of 1 shows each refetched content was stored and not duplicated.
        for (int id : new int[] {1771, 1801, 1802, 1803, 1804}) {
            assertEquals(1, db.getContentsById(id).size());
        }
        assertEquals("2026-11-20 19:00:00", db.getLatestContentModified());
        assertEquals("http://app.example/images/type-270-bar.png", db.getImage2ByTypeId(270));
        assertEquals("http://app.example/images/type-241-bar.png", db.getImage2ByTypeId(241));
        assertEquals("kept", db.getContentsById(906).get(0).getTitle());
        // db is assigned twice, so the lambda needs this effectively final copy.
        WhatsaleDatabaseHelper stored = db;
        // Slides change after the start returns, so the test waits for the withdrawn one to go
        // instead of asserting at once.
        waitUntil(() -> !slideUrls(stored).contains("http://app.example/images/slide-6.png"));
    }

    /** When every request fails while online, the pager, the stored slides and the stored
     *  categories still show. */
    @Test
    public void aFailingServiceLeavesWhatIsStoredShown() throws Exception {
        MainActivity first = startMain();
        HomePageTest.shownSlide(first);
        // The first start must fill the grid with three categories so they are stored before the
        // service starts failing.
        waitUntil(() -> ((AbsListView) first.findViewById(R.id.grid)).getCount() == 3);
        first.finish();
        idle(200);

        resetSingletons();
        // each request now fails before it is sent: the app reads the phone's id first, which
        // this device refuses
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        int from = StandInService.requests().size();
        MainActivity second = startMain();
        HomePageTest.shownSlide(second);
        // The favourites progress bar must be hidden even though its request failed.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.progress_fav).getVisibility());
        waitUntil(() -> ((AbsListView) second.findViewById(R.id.grid)).getCount() == 3);
        // An unchanged count shows that no request reached the service.
        assertEquals(from, StandInService.requests().size());
    }

    /** A request with Thai text reaches the service intact; a server that never answers ends the
     *  request at the read timeout. */
    @Test
    public void requestsGoOutAsUtf8AndEndAtTheReadTimeout() throws Exception {
        JSONObject request = new JSONObject().put("method", "search").put("params", new JSONObject().put("q", "ร้านทอง"));
        HttpConnector.post("http://service.example/services/service.php", null, request, 10000, 30000);
        List<String> bodies = StandInService.requests();
        // The last recorded body must equal the JSON text exactly, so the Thai text survived the
        // encoding.
        assertEquals(request.toString(), bodies.get(bodies.size() - 1));

        ExecutorService caller = Executors.newSingleThreadExecutor();
        // Port 0 takes any free port. The socket accepts the connection through its backlog of one
        // but never answers, so the call can end only by timing out while reading.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            String url = "http://localhost:" + silent.getLocalPort() + "/services/service.php";
            ExecutionException failed = assertThrows(ExecutionException.class,
                    () -> caller.submit(() -> HttpConnector.post(url, null, request, 2000, 300)).get(30, TimeUnit.SECONDS));
            assertTrue(failed.getCause() instanceof SocketTimeoutException);
        } finally {
            caller.shutdownNow();
        }
    }

    /** The images of the stored slides of the day part M that are shown. */
    static List<String> slideUrls(WhatsaleDatabaseHelper db) {
        List<String> urls = new ArrayList<String>();
        for (SlideImageItem slide : db.getSlideImages("M")) {
            urls.add(slide.getUrl());
        }
        return urls;
    }

    @Test
    public void offlineFirstRunOffersTryAgainAndExit() throws Exception {
        setOnline(false);
        // setup() takes the activity through resume, and the offline check then shows the dialog.
        MainActivity exited = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connection not found", shadowOf(dialog).getTitle().toString());
        assertEquals("Try Again", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        // The negative button must finish the activity.
        assertTrue(exited.isFinishing());

        resetSingletons();
        int from = StandInService.requests().size();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Trying again while still offline must show a fresh dialog and send no request.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        assertEquals(from, StandInService.requests().size());

        // Once online, Try Again must reach the pager and store the contents.
        setOnline(true);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> activity.findViewById(R.id.MainPager).getVisibility() == View.VISIBLE);
        assertFalse(activity.isFinishing());
        assertEquals(1, WhatsaleDatabaseHelper.getInstance(activity).getContentsById(906).size());
    }
}
