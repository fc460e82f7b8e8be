/*
 * Lists the stored content items of one type that match the LATEST filter, and pulls newer items
 * from the service into the local store. onCreateView reads "tid" and "imageIconCenter" from the
 * arguments and finds the views. onActivityCreated copies the icon value, gets the store, fills
 * the list and registers a receiver for "update.like.list", which onDestroyView unregisters.
 * requestUpdate sends a JSON-RPC 2.0 request with the newest stored modified time; onObjectResult
 * writes returned items and images to the store, then reloads the list from it.
 */
package com.bellania.vipworld.fragment.tabhost;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bellania.vipworld.R;
import com.bellania.vipworld.adapter.FavoriteRowAdapter;
import com.bellania.vipworld.constant.ContentFilter;
import com.bellania.vipworld.fragment.BaseFragment;
import com.bellania.vipworld.manager.WhatsaleDatabaseHelper;
import com.bellania.vipworld.model.ContentItem;
import com.bellania.vipworld.task.ApiCallback;
import com.bellania.vipworld.task.ApiRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabNew extends BaseFragment implements ApiCallback {

	/**
	 * Type id from the "tid" argument; Bundle.getInt gives 0 when that key is absent.
	 */
	int typeId;
	ListView listView;
	TextView emptyView;
	/**
	 * Read from the "imageIconCenter" argument; getString gives null when that key is absent.
	 */
	String iconCenter ;
	/**
	 * Copied from iconCenter in onActivityCreated.
	 */
	String savedIconCenter;

	/**
	 * Assigned in onActivityCreated; loadList and requestUpdate need it set first.
	 */
	WhatsaleDatabaseHelper contentStore;
	ArrayList<ContentItem> contentList;
	FavoriteRowAdapter contentAdapter;
	/**
	 * Stored so the same instance is unregistered in onDestroyView.
	 */
	BroadcastReceiver updateReceiver;
	
	/**
	 * Reset to a new empty array at the start of each requestUpdate.
	 */
	JSONArray requestArray;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.tab1, container, false);

		// Non-tablets are locked to portrait; tablets are left with the activity's setting.
		if (!getResources().getBoolean(R.bool.isTablet)) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// A missing arguments Bundle makes the next line throw a NullPointerException.
		Bundle b = getArguments();
		typeId = b.getInt("tid");
		iconCenter = b.getString("imageIconCenter");

		listView = ((ListView) v.findViewById(R.id.content_list));
		emptyView = (TextView) v.findViewById(R.id.nocontent_text);

		return v;
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		

		super.onActivityCreated(savedInstanceState);

		// The store is set before loadList runs, and the receiver is registered only after the
		// first load.
		contentStore = WhatsaleDatabaseHelper.getInstance(getActivity());
		savedIconCenter = iconCenter;
		loadList();
		registerUpdateReceiver();
	}

	private void registerUpdateReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		// Intents with no categories still match, since the filter must contain every category an
		// intent carries.
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		intentFilter.addAction("update.like.list");
		Log.v("", "aaaaweeeeeww = " + "11111111");

		updateReceiver = new NewUpdateReceiver(this);
		getActivity().registerReceiver(updateReceiver, intentFilter);
	}

	/**
	 * The receiver registered in onActivityCreated goes with the view; a new view registers again.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(updateReceiver);
	}

	public void loadList() {

		contentList = new ArrayList<ContentItem>();
		// Rows of typeId passing the LATEST filter, in the order the store returns them.
		contentList = contentStore.getContentsByType(typeId, ContentFilter.LATEST);

		if (contentList.size() == 0) {
			// No rows: the message shows and the list is GONE, taking no layout space.
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);

		} else {

			// INVISIBLE hides the message but keeps the space it occupies.
			emptyView.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.VISIBLE);

			Log.v("", "size contentlist = " + contentList.size());

			// A fresh adapter per load means setAdapter always binds the newly queried list.
			contentAdapter = new FavoriteRowAdapter(getActivity(), contentList);
			listView.setAdapter(contentAdapter);
			contentAdapter.notifyDataSetChanged();

			listView.setOnItemClickListener(new NewContentClickListener(this));
		}

	}

	public void requestUpdate() {

		requestArray = new JSONArray();

		Log.v("", "abcdefg : " + contentStore.getLatestContentModified());
		// The newest stored modified time is sent as lastTime.
		String lastModified = contentStore.getLatestContentModified();

		// Covers null and "": a store with no rows sends this fixed timestamp string instead.
		if (TextUtils.isEmpty(lastModified)) {
			lastModified = "2010-10-10 10:10:10";
		}

		Log.v("", "aaaaddddd : " + lastModified);

		// JSON-RPC 2.0 envelope: id, method, params holding lastTime, and the version tag.
		JSONObject jObj = new JSONObject();

		try {

			JSONObject tempObj = new JSONObject();

			tempObj.put("lastTime", lastModified);
			jObj.put("id", "F550AA17-A351-4B3A-B9BC-0BF7945909B8");
			jObj.put("method", "getContentByLastUpdate");
			jObj.put("params", tempObj);
			jObj.put("jsonrpc", "2.0");

			Log.v("", "abcdefgh : " + jObj.toString());

		} catch (JSONException e) {
			// Only printed; the request is still sent with whichever keys were added before the
			// failure.
			e.printStackTrace();
		}

		// This fragment is passed in as the callback, so the response returns to onObjectResult.
		ApiRequestTask apiTask = new ApiRequestTask(0, getActivity(), this,
				"http://service.example/services/service.php", jObj, false);
		apiTask.execute();
	}

	@Override
	public void onStart(int requestId) {

	}

	@Override
	public void onArrayResult(int requestId, JSONArray result) {

	}

	@Override
	public void onObjectResult(int requestId, JSONObject result) {

		try {

			Log.v("", "aaaaddddd : " + result.toString());

			boolean hasUpdate = false;

			// a response without a "result" object carries no new content
			try {
				// getJSONObject throws when "result" is absent or not an object; the broad catch
				// maps both to hasUpdate false.
				result.getJSONObject("result");
				hasUpdate = true;
			} catch (Exception e) {
				hasUpdate = false;
			}

			if (hasUpdate) {
				Log.v("", "onAPIRequestResultObject update");

				// If "contentData" is absent or not an array, the outer catch runs and loadList is
				// skipped.
				JSONArray resultArray = result.getJSONObject("result").getJSONArray("contentData");
				for (int i = 0; i < resultArray.length(); i++) {
					JSONObject tempObj = resultArray.getJSONObject(i);

					int id;
					int type_id;
					String desc_th;
					String desc_en;
					String logo;
					String location;
					String latitude;
					String longtitude;
					String openning;
					String website;
					String tel;
					String line_id;
					String startdate;
					String enddate;
					int view;
					int like_point;
					int status;
					String public_date;
					String modified;
					String title;
					String location_id;
					String duration_start;
					String duration_end;
					String ig_share;
					int hot;

					// Each field is required. For example, with 6 items where the fourth lacks
					// "title", items 1 to 3 stay stored, items 5 and 6 are never read, and the
					// list is not refreshed.
					id = tempObj.getInt("id");
					type_id = tempObj.getInt("type_id");
					desc_th = tempObj.getString("desc_th");
					desc_en = tempObj.getString("desc_en");
					logo = tempObj.getString("logo");
					location = tempObj.getString("location");
					latitude = tempObj.getString("latitude");
					longtitude = tempObj.getString("longtitude");
					openning = tempObj.getString("openning");
					website = tempObj.getString("website");
					tel = tempObj.getString("tel");
					line_id = tempObj.getString("line_id");
					startdate = tempObj.getString("startdate");
					enddate = tempObj.getString("enddate");
					view = tempObj.getInt("view");
					like_point = tempObj.getInt("like_point");
					status = tempObj.getInt("status");
					public_date = tempObj.getString("public_date");
					modified = tempObj.getString("modified");
					title = tempObj.getString("title");
					location_id = tempObj.getString("location_id");
					duration_start = tempObj.getString("duration_start");
					duration_end = tempObj.getString("duration_end");
					hot = tempObj.getInt("hot");
					ig_share = tempObj.getString("ig_share");

					Log.v("", "qwerty : 11111 : " + id + " | " + type_id);

					try {

						// Its own try: a missing "image_arr", or one entry without "url", skips
						// every image of this item, yet the content row below is still inserted.
						JSONArray imageData = tempObj.getJSONArray("image_arr");
						Log.v("", "qwerty 22222 : " + imageData.length());
						ArrayList<String> imageArr = new ArrayList<String>();
						for (int j = 0; j < imageData.length(); j++) {

							String url = imageData.getJSONObject(j).getString("url");
							imageArr.add(url);

						}

						// Images are written before the content row that shares this id.
						contentStore.insertContentImages(id, imageArr);
					} catch (Exception e) {
						Log.v("", "qwerty : " + e.getMessage());
					}

					contentStore.insertContent(id, type_id, desc_th, desc_en, logo, location, latitude, longtitude,
							openning, website, tel, line_id, startdate, enddate, view, like_point, status,
							public_date, modified, title, location_id, duration_start, duration_end, hot, ig_share);

					Log.v("", "desc th = " + tempObj.getString("desc_th"));
				}

			} else {
				Log.v("", "onAPIRequestResultObject no update");
			}

			// Reloads from the store even when the response had no "result".
			loadList();
		} catch (JSONException e) {
			Log.v("", "onAPIRequestResultObject catch : " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * A failed request leaves the list as it was.
	 */
	@Override
	public void onFailure(int requestId) {

	}

}
