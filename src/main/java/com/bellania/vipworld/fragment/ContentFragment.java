/*
 * Shows a content listing with three tabs and stores content records received as JSON in the local
 * database. onCreateView finds the TabHost. onActivityCreated then sets up the database,
 * preferences, action bar and a LocalActivityManager, builds a JSON-RPC request keyed on the
 * newest stored modification time, and calls setupTabs. setupTabs adds three tabs, places the
 * TabNew child fragment in the real tab container and leaves tab switching to a TabChangeListener.
 * onObjectResult, the ApiCallback result handler, writes each received record and its image URLs
 * through the database helper and then runs setupTabs again.
 */
package com.bellania.vipworld.fragment;

import android.app.LocalActivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.bellania.vipworld.R;
import com.bellania.vipworld.activity.EmptyTabContentFactory;
import com.bellania.vipworld.constant.ContentFilter;
import com.bellania.vipworld.fragment.tabhost.TabHot;
import com.bellania.vipworld.fragment.tabhost.TabNear;
import com.bellania.vipworld.fragment.tabhost.TabNew;
import com.bellania.vipworld.manager.SharedPrefManager;
import com.bellania.vipworld.manager.WhatsaleDatabaseHelper;
import com.bellania.vipworld.task.ApiCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentFragment extends BaseFragment implements ApiCallback
{
	/**
	 * Found in onCreateView; setupTabs depends on it being non-null.
	 */
	TabHost tabHost;
	int typeId;
	/**
	 * Created and given dispatchCreate in onActivityCreated. onResume forwards dispatchResume to
	 * it, which relies on onActivityCreated having run first.
	 */
	LocalActivityManager activityManager;
	WhatsaleDatabaseHelper database;
	SharedPrefManager settings;
	String previousCenter;
	TabNew newsTab;
	TabHot hotTab;
	TabNear nearTab;
	
	JSONArray contentArray;
	
	public void setupTabs()
	{
		// "tid" must be present in the arguments; it is passed on to the TabNew child.
		typeId = this.getArguments().getInt("tid");
		Log.v("", "tid = " + typeId);
		
		// The setup overload taking a LocalActivityManager prepares the tab widget before any tab
		// is added.
		tabHost.setup(activityManager);
		
		
		try
		{
			// Each tab gets an empty content factory; the visible content lives in the child
			// fragment placed in realtabcontent, not in the TabHost's own content.
			TabHost.TabSpec tab1 = tabHost.newTabSpec(ContentFilter.TAB_NEW).setIndicator(getResources().getString(R.string.tab_new)).setContent(new EmptyTabContentFactory(getActivity()));
			TabHost.TabSpec tab2 = tabHost.newTabSpec(ContentFilter.TAB_HOT).setIndicator(getResources().getString(R.string.tab_hot)).setContent(new EmptyTabContentFactory(getActivity()));
			TabHost.TabSpec tab3 = tabHost.newTabSpec(ContentFilter.TAB_NEAR).setIndicator(getResources().getString(R.string.tab_near)).setContent(new EmptyTabContentFactory(getActivity()));
			
			tabHost.addTab(tab1);
			tabHost.addTab(tab2);
			tabHost.addTab(tab3);
	
			// The first tab is selected before the listener is attached further down, so this
			// selection never reaches TabChangeListener.
			tabHost.setCurrentTab(0);

			
		    // Using the child fragment manager ties TabNew to this fragment's lifecycle.
		    final FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();

		    
		    newsTab = new TabNew();

		    Bundle args = new Bundle();
		    args.putInt("tid", typeId);
		    args.putString("imageIconCenter", getArguments().getString("imageIconCenter"));
		    newsTab.setArguments(args);
			
			// replace swaps out whatever fragment is already in realtabcontent, so repeated
			// setupTabs calls leave a single TabNew tagged TAB_NEW rather than stacking copies.
			transaction.replace(R.id.realtabcontent, newsTab, ContentFilter.TAB_NEW);
			transaction.commit();
		    
		    TabChangeListener tabChangeListener = new TabChangeListener(this);
		    tabHost.setOnTabChangedListener(tabChangeListener);
		}
		catch(Exception e)
		{
			
		}
		
	}

	@Override
	public void onStart(int requestId)
	{
		Log.v("", "aaaaddddd onAPIRequestStart : ");
	}

	@Override
	public void onArrayResult(int requestId, JSONArray arr)
	{
		Log.v("", "aaaaddddd onAPIRequestResultArray : ");
	}

	@Override
	public void onObjectResult(int request, JSONObject object)
	{
		// A JSONException from any record ends the loop, and the outer catch then skips setupTabs.
		// Records already written stay stored and later ones are dropped.
		try{
			JSONArray contentData ;
			
			Log.v("", "aaaaddddd : " + object.toString());
			boolean hasUpdate = false;
			// Whether a "result" object exists is tested by letting getJSONObject throw; if it is
			// absent, no update is processed.
			try
			{
				
				object.getJSONObject("result");
				hasUpdate = true;
			}
			catch(Exception e)
			{
				hasUpdate = false;
			}

			if(hasUpdate)
			{
				Log.v("", "onAPIRequestResultObject update");
				
				// Example: {"result":{"contentData":[{...}]}} yields one record. A result without
				// contentData throws and lands in the outer catch.
				contentData = object.getJSONObject("result").getJSONArray("contentData");
				for (int i = 0; i < contentData.length(); i++)
				{
					JSONObject j = contentData.getJSONObject(i);
					// Every key read with getInt or getString must be present, and getInt needs a
					// numeric value; otherwise a JSONException ends processing.
					int id = j.getInt("id");
					int type_id = j.getInt("type_id");
					String desc_th = j.getString("desc_th");
					String desc_en = j.getString("desc_en");
					String logo = j.getString("logo");
					String location = j.getString("location");
					String latitude = j.getString("latitude");
					// The longitude is read from the key spelled "longtitude", which must match
					// the JSON as received.
					String longitude = j.getString("longtitude");
					String openning = j.getString("openning");
					String website = j.getString("website");
					String tel = j.getString("tel");
					String line_id = j.getString("line_id");
					String startdate = j.getString("startdate");
					String enddate = j.getString("enddate");
					int view = j.getInt("view");
					int like_point = j.getInt("like_point");
					int status = j.getInt("status");
					String public_date = j.getString("public_date");
					String modified = j.getString("modified");
					String title = j.getString("title");
					String location_id = j.getString("location_id");
					String duration_start = j.getString("duration_start");
					String duration_end = j.getString("duration_end");
					int hot = j.getInt("hot");
					String ig = j.getString("ig_share");
					Log.v("", "qwerty : 11111 : "+id+" | "+type_id);
					// Images are parsed in their own try, so a record with a missing or malformed
					// image_arr still has its content row inserted. The image URLs are stored
					// before the content row.
					try{
						JSONArray imgArr = j.getJSONArray("image_arr");
						Log.v("", "qwerty 22222 : "+imgArr.length());
						ArrayList<String> linkArr = new ArrayList<String>();
						for (int u = 0; u < imgArr.length(); u++)
						{
							JSONObject h = imgArr.getJSONObject(u);
							String url = h.getString("url");
							linkArr.add(url);
						}
						this.database.insertContentImages(id, linkArr);
					}
					catch(Exception e)
					{
						Log.v("", "qwerty : "+e.getMessage());
					}
					
					this.database.insertContent(id, type_id, desc_th, desc_en, logo, location, latitude, longitude, openning, website, tel, line_id, startdate, enddate, view, like_point, status, public_date, modified, title, location_id, duration_start, duration_end, hot, ig);
					
					
					Log.v("", "desc th = " + j.getString("desc_th"));
				}
			}
			else
			{
				Log.v("", "onAPIRequestResultObject no update");
			}

			// Runs whether or not an update arrived, rebuilding the tabs.
			setupTabs();
		}
		catch (JSONException e)
		{
			Log.v("", "onAPIRequestResultObject catch : " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int requestId)
	{
		Log.v("", "aaaaddddd onAPIRequestError : ");
	}

	@Override
	public void resumeContent()
	{
		// Super sets the search item from searchItemVisible, and setSearchItemVisible(true) then
		// forces it visible.
		super.resumeContent();
		this.setSearchItemVisible(true);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		database = WhatsaleDatabaseHelper.getInstance(getActivity());
		settings = SharedPrefManager.getInstance(getActivity());
		// The action bar shows the center icon passed in the arguments, with type 1 handed to
		// MainActivity.showActionBarContent.
		showActionBarContent(this.getArguments().getString("imageIconCenter"),1);
		this.setActionBarVisible(true);
		this.setSearchItemVisible(true);
		previousCenter = this.getArguments().getString("imageIconCenterPrevious");
	    activityManager = new LocalActivityManager(this.getActivity(), false);
	    activityManager.dispatchCreate(savedInstanceState);
	    
	    contentArray = new JSONArray();
		
		Log.v("", "abcdefg : " + database.getLatestContentModified());
		
		// A null or empty lastUpdate is replaced by a fixed fallback timestamp, so the request
		// always carries a lastTime.
		String lastUpdate = database.getLatestContentModified();
		if(TextUtils.isEmpty(lastUpdate))
		{
			lastUpdate = "2010-10-10 10:10:10";
		}

		Log.v("", "aaaaddddd : " + lastUpdate);
		
		// JSON-RPC request for the content changed since the last update; it is only built and logged here.
	    JSONObject jObjectData = new JSONObject();
	    
	    
        try
        {
        	JSONObject params = new JSONObject();
        	params.put("lastTime", lastUpdate);
        	
        	// The fields follow the JSON-RPC 2.0 request form: id, method, params and the version
        	// string.
        	jObjectData.put("id", "F550AA17-A351-4B3A-B9BC-0BF7945909B8");
        	jObjectData.put("method", "getContentByLastUpdate");
        	jObjectData.put("params", params);
        	jObjectData.put("jsonrpc", "2.0");
			
			Log.v("", "abcdefgh : " + jObjectData.toString());
			
		}
        catch (JSONException e)
        {
			e.printStackTrace();
		}

        // setupTabs runs here without waiting for any content result.
        setupTabs();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.content_layout, container, false);
		
		tabHost = (TabHost)v.findViewById(R.id.tabhost);
		
		return v;
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		activityManager.dispatchResume();

		this.setActionBarVisible(true);
	}
}
