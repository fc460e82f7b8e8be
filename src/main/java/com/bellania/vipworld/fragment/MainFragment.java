/*
 * Hosts the main three-tab pager and keeps the local database up to date. When the activity is
 * created, loadContent sends two JSON-RPC requests for content and types changed since the newest
 * stored modified time. The ApiCallback methods receive the replies and write each item into
 * WhatsaleDatabaseHelper. The content reply, whether it succeeds or fails, is what attaches the
 * pager adapter. Offline, a logged-in user gets the pager at once with stored data, while a user
 * who is not logged in gets a retry-or-exit dialog. The tab icons and the search item follow the
 * current page.
 */
package com.bellania.vipworld.fragment;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bellania.vipworld.R;
import com.bellania.vipworld.adapter.MainFragmentPagerAdapter;
import com.bellania.vipworld.constant.ApiCodes;
import com.bellania.vipworld.manager.WhatsaleDatabaseHelper;
import com.bellania.vipworld.manager.SharedPrefManager;
import com.bellania.vipworld.task.ApiCallback;
import com.bellania.vipworld.task.ApiRequestTask;
import com.bellania.vipworld.util.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends BaseFragment implements ApiCallback {

	ImageView menuTab, favTab, gameTab, placeholderImage, cardIcon;
	ViewPager mainPager;
	MainFragmentPagerAdapter pagerAdapter;
    SharedPrefManager configStore;
    ProgressBar progressBar;
    LinearLayout indicatorLayout;

    WhatsaleDatabaseHelper database;
    JSONArray pendingContent;
    JSONArray pendingTypes;

    public static int selectedTab = 0;

	public static Fragment newInstance() {
		return new MainFragment();
	}

	public MainFragment() {
		// Empty constructor required for fragment subclasses
	}

	/**
	 * The network check picks the path. Online, both requests are sent and the pager waits for the
	 * content reply. Offline, the login state decides between the dialog and the stored content.
	 */
	final void loadContent() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            requestContentUpdate();
            requestTypeUpdate();
        }else {
            // A user who is not logged in cannot continue offline. The dialog's Try Again and Exit
            // listeners each receive this fragment.
            if (!configStore.isLoggedIn()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Connection not found").setMessage("Please connect the network.")
                        .setPositiveButton("Try Again", new RetryDialogClickListener(this))
                        .setNegativeButton("Exit", new FinishDialogClickListener(this));
                builder.create().show();
            } else showContent();
        }
    }

    /**
     * Swaps the progress bar for the pager, then builds a new adapter on the activity's fragment
     * manager. A second call therefore replaces the pager's adapter.
     */
    private void showContent() {
        mainPager.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

        pagerAdapter = new MainFragmentPagerAdapter(this.getActivity().getSupportFragmentManager());
        mainPager.setAdapter(pagerAdapter);
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // The database must be set before loadContent, because both request builders read the
        // newest modified times from it.
        database = WhatsaleDatabaseHelper.getInstance(getActivity());
        loadContent();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getResources().getBoolean(R.bool.isTablet))
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		View view = inflater.inflate(R.layout.main_fragment, container, false);
        // Bound here so that it is set before loadContent, called from onActivityCreated, reads
        // the login state.
        configStore = SharedPrefManager.getInstance(getActivity());
        indicatorLayout = (LinearLayout) view.findViewById(R.id.indicator);
		favTab = (ImageView) view.findViewById(R.id.menu_fav);
		menuTab = (ImageView) view.findViewById(R.id.menu_menu);
        gameTab = (ImageView) view.findViewById(R.id.menu_game);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        cardIcon = (ImageView) view.findViewById(R.id.cardIcon);

        placeholderImage = new ImageView(getActivity());

		mainPager = (ViewPager) view.findViewById(R.id.MainPager);
		// Page changes go to a listener given this fragment. selectTabIndicator is the method here
		// that matches the tab icons to a page position.
		mainPager.setOnPageChangeListener(new MainPageChangeListener(this));
		favTab.setOnClickListener(new FirstTabClickListener(this));
		menuTab.setOnClickListener(new SecondTabClickListener(this));
        gameTab.setOnClickListener(new ThirdTabClickListener(this));
        cardIcon.setOnClickListener(new QrScanClickListener(this));

		return view;
	}

    @Override
    public void onResume() {
        Log.v("", "aaaaaaaaaaaa 1");
        super.onResume();
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // Only the first page, index 0, shows the search item. Every other page hides it.
        if (mainPager.getCurrentItem() == 0) {
            setSearchItemVisible(true);
        } else {
            setSearchItemVisible(false);
        }
    }

    @Override
    public void resumeContent() {
        super.resumeContent();
        Log.v("", "aaaaaaaaaaaa 2 :" + mainPager.getCurrentItem());
        // Calls showActionBarContent with an empty string and 0, then sets the search item from
        // the current page, as setMenuVisibility does.
        showActionBarContent("", 0);
        if(mainPager.getCurrentItem() == 0){
            setSearchItemVisible(true);
            Log.v("", "aaaaaaaaaaaa 3 :" + mainPager.getCurrentItem());
        }else{
            setSearchItemVisible(false);
            Log.v("", "aaaaaaaaaaaa 4 :" + mainPager.getCurrentItem());
        }
    }

    @Override
    public void onStart(int requestId) {
    }

    @Override
    public void onObjectResult(int requestId, JSONObject jsonObject) {
        // Content reply: each item is stored, then the pager is shown whether parsing succeeded,
        // found nothing or threw.
        if (requestId == ApiCodes.CONTENT) {
            Log.v("ApiCode ", "APICode = " + ApiCodes.CONTENT);
            try {
                Log.v("", "aaaaddddd : " + jsonObject.toString());
                boolean hasResult = false;
                // getJSONObject throws when result is absent or is not an object. This probe turns
                // that into hasResult being false, so such a reply only logs that there is no
                // update.
                try {
                    jsonObject.getJSONObject("result");
                    hasResult = true;
                }catch (Exception e){
                }

                if (hasResult) {
                    Log.v("", "onAPIRequestResultObject update");
                    JSONArray contentArray = jsonObject.getJSONObject("result").getJSONArray("contentData");
                    for (int i = 0; i < contentArray.length(); i++) {
                        JSONObject content = contentArray.getJSONObject(i);

                        // getInt and getString throw on a missing key. One missing field ends the
                        // whole loop in the outer catch: earlier items stay stored and later ones
                        // are skipped.
                        int id = content.getInt("id");
                        int type_id = content.getInt("type_id");
                        String desc_th = content.getString("desc_th");
                        String desc_en = content.getString("desc_en");
                        String logo = content.getString("logo");
                        String location = content.getString("location");
                        String latitude = content.getString("latitude");
                        String longtitude = content.getString("longtitude");
                        String openning = content.getString("openning");
                        String website = content.getString("website");
                        String tel = content.getString("tel");
                        String line_id = content.getString("line_id");
                        String startdate = content.getString("startdate");
                        String enddate = content.getString("enddate");
                        int view = content.getInt("view");
                        int like_point = content.getInt("like_point");
                        int status = content.getInt("status");
                        String public_date = content.getString("public_date");
                        String modified = content.getString("modified");
                        String title = content.getString("title");
                        String location_id = content.getString("location_id");
                        String duration_start = content.getString("duration_start");
                        String duration_end = content.getString("duration_end");
                        int hot = content.getInt("hot");
                        String ig_share = content.getString("ig_share");

                        Log.v("", "ig_share : " + ig_share);

                        Log.v("", "qwerty : "+"11111" + " : " + id + " | " + type_id);

                        // Images are parsed in their own try, so a missing or malformed image_arr
                        // skips only the images, and the content row is still inserted below.
                        try {
                            JSONArray imageArray = content.getJSONArray("image_arr");
                            Log.v("", "qwerty "+ "22222" + " : " + imageArray.length());
                            ArrayList<String> urlList = new ArrayList<String>();
                            for (int j = 0; j < imageArray.length(); j++) {
                                JSONObject imageObject = imageArray.getJSONObject(j);
                                urlList.add(imageObject.getString("url"));
                            }

                            // The image URLs for an id are written before the content row for that
                            // same id.
                            database.insertContentImages(id, urlList);
                        }catch (Exception e){
                            Log.v("", "qwerty : " + e.getMessage());
                        }

                        database.insertContent(id, type_id, desc_th, desc_en, logo, location, latitude, longtitude, openning
                                , website, tel, line_id, startdate, enddate, view, like_point, status, public_date, modified, title, location_id, duration_start, duration_end, hot, ig_share);

                        Log.v("", "desc th = " + content.getString("desc_th"));
                    }

                }else
                    Log.v("", "onAPIRequestResultObject no update");

            } catch (JSONException e) {
                Log.v("", "onAPIRequestResultObject catch : " + e.getMessage());
                e.printStackTrace();
            }
            // Sits outside the try, so the pager appears after a stored update, after a no-update
            // reply and after a parse error.
            showContent();

        }else if (requestId == ApiCodes.TYPE){
            Log.v("ApiCode ", "APICode = " + ApiCodes.TYPE);
            try {
                boolean hasResult = false;
                try {
                    jsonObject.getJSONObject("result");
                    hasResult = true;
                }catch (Exception e){
                }

                if (hasResult) {

                    Log.v("", "onAPIRequestResultObject update");
                    JSONArray typeArray = jsonObject.getJSONObject("result").getJSONArray("typeData");
                    for (int i = 0; i < typeArray.length(); i++) {
                        JSONObject type = typeArray.getJSONObject(i);

                        int id = type.getInt("id");
                        int cat_id = type.getInt("cat_id");
                        String name_th = type.getString("name_th");
                        String name_en = type.getString("name_en");
                        String image = type.getString("image");
                        String image2 = type.getString("image2");
                        String modified = type.getString("modified");

                        // One database call per type item, with the seven fields read above.
                        database.insertType(id, cat_id, name_th, name_en, image, image2, modified);
                        Log.v("", "nameTH = " + type.getString("name_th"));
                    }
                }else
                    Log.v("", "onAPIRequestResultObject no update");
            } catch (JSONException e) {
                Log.v("", "onAPIRequestResultObject catch : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onArrayResult(int requestId, JSONArray jsonArray) {
    }

    /**
     * A failed content request still shows the pager, with what is stored.
     */
    @Override
    public void onFailure(int requestId) {
        // A failed type request does nothing, since the content request alone decides when the
        // pager appears.
        if (requestId == ApiCodes.CONTENT) {
            showContent();
        }
    }

    /**
     * Positions 0, 1 and 2 map to the fav, menu and game tabs. Each branch sets all three icons so
     * that exactly one is focused; any other position leaves the icons unchanged.
     */
    public void selectTabIndicator(int position){
        if (position == 0){
            favTab.setImageResource(R.drawable.fav_tab_indicator_focus);
            menuTab.setImageResource(R.drawable.menu_tab_indicator);
            gameTab.setImageResource(R.drawable.game_tab_indicator);
        }
        else if (position == 1){
            favTab.setImageResource(R.drawable.fav_tab_indicator);
            menuTab.setImageResource(R.drawable.menu_tab_indicator_focus);
            gameTab.setImageResource(R.drawable.game_tab_indicator);
        }
        else if (position == 2){
            favTab.setImageResource(R.drawable.fav_tab_indicator);
            menuTab.setImageResource(R.drawable.menu_tab_indicator);
            gameTab.setImageResource(R.drawable.game_tab_indicator_focus);
        }
    }

    /**
     * Asks for content changed since the newest stored modified value. When the database gives an
     * empty value, a fixed early timestamp is sent instead.
     */
    public void requestContentUpdate(){
        pendingContent = new JSONArray();

        Log.v("", "abcdefg : " + database.getLatestContentModified());
        String lastUpdate = database.getLatestContentModified();
        if (TextUtils.isEmpty(lastUpdate))
            lastUpdate = "2010-10-10 10:10:10";

        Log.v("", "aaaaddddd : " + lastUpdate);

        String url = "http://service.example/services/service.php";

        JSONObject requestObject = new JSONObject();
        try {
            JSONObject paramsItem = new JSONObject();
            paramsItem.put("lastTime", lastUpdate);

            // Builds the JSON-RPC 2.0 envelope: id, method name, params holding lastTime, and the
            // version. If a JSONException occurs, the object built so far is still sent.
            requestObject.put("id", "F550AA17-A351-4B3A-B9BC-0BF7945909B8");
            requestObject.put("method", "getContentByLastUpdate");
            requestObject.put("params", paramsItem);
            requestObject.put("jsonrpc", "2.0");

            Log.v("", "abcdefgh : " + requestObject.toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply comes back in onObjectResult or onFailure, with ApiCodes.CONTENT as the
        // requestId.
        new ApiRequestTask(ApiCodes.CONTENT, getActivity(), this, url, requestObject, false).execute();
    }

    /**
     * Works like requestContentUpdate but for types, using its own method name and id; its reply
     * is told apart by ApiCodes.TYPE.
     */
    public void requestTypeUpdate(){
        pendingTypes = new JSONArray();

		Log.v("", "abcdefg : " + database.getLatestTypeModified());
        String lastUpdate = database.getLatestTypeModified();
        if (TextUtils.isEmpty(lastUpdate))
            lastUpdate = "2010-10-10 10:10:10";

        String url = "http://service.example/services/service.php";

        JSONObject requestObject = new JSONObject();
        try {
            JSONObject paramsItem = new JSONObject();
            paramsItem.put("lastTime", lastUpdate);

            requestObject.put("id", "322534EF-0E57-446B-9C68-0AC9B65C64C5");
            requestObject.put("method", "getTypeByLastUpdate");
            requestObject.put("params", paramsItem);
            requestObject.put("jsonrpc", "2.0");

            Log.v("", "abcdefgh : " + requestObject.toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ApiRequestTask(ApiCodes.TYPE, getActivity(), this, url, requestObject, false).execute();
    }

}
