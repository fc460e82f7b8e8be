/*
 * Shows the category grid, refreshing it from the server first when online. onActivityCreated
 * sends one JSON-RPC request for categories changed since the newest stored modified time. The
 * reply inserts each category into WhatsaleDatabaseHelper, then populateGrid rebuilds the grid
 * from everything stored. Being offline, a failed request and a parse error all fall back to
 * populateGrid over the stored rows. The layout is wrapped in a FrameLayout so
 * onConfigurationChanged can swap in a fresh inflation without replacing the fragment's root view.
 */
package com.bellania.vipworld.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import com.bellania.vipworld.R;
import com.bellania.vipworld.adapter.LabelGridAdapter;
import com.bellania.vipworld.customView.CustomSwipeRefreshLayout;
import com.bellania.vipworld.manager.WhatsaleDatabaseHelper;
import com.bellania.vipworld.model.CategoryItem;
import com.bellania.vipworld.task.ApiCallback;
import com.bellania.vipworld.task.ApiRequestTask;
import com.bellania.vipworld.util.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ApiCallback {

    CustomSwipeRefreshLayout refreshLayout;
    GridView gridView;

    FrameLayout container;
    LabelGridAdapter gridAdapter;

    WhatsaleDatabaseHelper database;
    ArrayList<CategoryItem> categories;
    ArrayList<String> nameThList, nameEnList, imageList, image2List;
    ArrayList<Integer> categoryIdList;

    JSONArray pendingCategories;

    /**
     * These hold the category last parsed and are overwritten for each item in the reply loop.
     */
    int currentCategoryId;
    String nameTh, nameEn, image, image2, modified;

    @Override
    public void onRefresh() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is created before any path reaches populateGrid, which only fills it with
        // data.
        gridAdapter = new LabelGridAdapter(getActivity());

        database = WhatsaleDatabaseHelper.getInstance(getActivity());

        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            pendingCategories = new JSONArray();

            Log.v("", "abcdefg : " + database.getLatestCategoryModified());
            String lastUpdate = database.getLatestCategoryModified();
            // An empty latest modified value is replaced by a fixed early timestamp before the
            // request is built.
            if (TextUtils.isEmpty(lastUpdate))
                lastUpdate = "2010-10-10 10:10:10";

            String url = "http://service.example/services/service.php";

            JSONObject requestObject = new JSONObject();
            try {
                JSONObject paramsItem = new JSONObject();
                paramsItem.put("lastTime", lastUpdate);

                requestObject.put("id", "37272D6E-B222-488B-88D7-3664C319C96F");
                requestObject.put("method", "getCategoryByLastUpdate");
                requestObject.put("params", paramsItem);
                requestObject.put("jsonrpc", "2.0");

                Log.v("", "abcdefgh : " + requestObject.toString());


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Uses request id 0. onObjectResult does not check the id, since this fragment sends
            // only this one request.
            new ApiRequestTask(0, getActivity(), this, url, requestObject, false).execute();
        } else {
            populateGrid();
            Toast.makeText(getActivity(), "Connection Error.", Toast.LENGTH_SHORT).show();
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.menu_fragment, group, false);
        if (!getResources().getBoolean(R.bool.isTablet))
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The fragment's root is this wrapper, not the inflated layout, so onConfigurationChanged
        // can replace the wrapper's child.
        container = new FrameLayout(
                getActivity());
        refreshLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.ptr_layout);
        gridView = (GridView) view.findViewById(R.id.grid);
        container.addView(view);
        bindViews(view);

		return container;
	}

    /**
     * Points the fields at a given inflation. After a configuration change the old views are
     * detached, so these fields must be rebound before populateGrid uses gridView.
     */
    public void bindViews(View view){
        refreshLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.ptr_layout);
        gridView = (GridView) view.findViewById(R.id.grid);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Removes the old layout, inflates a new one with no parent, binds and attaches it, then
        // refills it from the database, because the new grid starts without an adapter.
        container.removeAllViews();
        View view = ((LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu_fragment, null);
        bindViews(view);
        container.addView(view);
        populateGrid();
    }

    @Override
    public void onStart(int requestId) {
    }

    @Override
    public void onObjectResult(int requestId, JSONObject jsonObject) {
        try {
            boolean hasResult = false;
            try {
                jsonObject.getJSONObject("result");
                hasResult = true;
            }catch (Exception e){
            }

            if (hasResult) {

                Log.v("", "onAPIRequestResultObject update");
                // getJSONArray throws if categoryData is missing. That lands in the catch below,
                // which still refills the grid.
                JSONArray categoryArray = jsonObject.getJSONObject("result").getJSONArray("categoryData");
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject category = categoryArray.getJSONObject(i);

                    currentCategoryId = category.getInt("id");
                    nameTh = category.getString("name_th");
                    nameEn = category.getString("name_en");
                    image = category.getString("image");
                    image2 = category.getString("image2");
                    modified = category.getString("modified");

                    database.insertCategory(currentCategoryId, nameTh, nameEn, image, image2, modified);
                }
            }else
                Log.v("", "onAPIRequestResultObject no update");
            // Also runs after a no-update reply, so the grid always shows the stored categories.
            populateGrid();

        } catch (JSONException e) {
            Log.v("", "onAPIRequestResultObject catch : " + e.getMessage());
            e.printStackTrace();
            populateGrid();
        }
    }

    @Override
    public void onArrayResult(int requestId, JSONArray jsonArray) {
        Log.v("", "onAPIRequestResultArray :  " + jsonArray.toString());
    }

    /**
     * A failed category request shows the stored categories, as when offline.
     */
    @Override
    public void onFailure(int requestId) {
        populateGrid();
    }

    public void populateGrid() {
        // Reads all stored categories and splits them into parallel lists by index. For example,
        // the third category's Thai name, image, English name and id all sit at index 2 of their
        // lists.
        categories = database.getAllCategories();

        nameThList = new ArrayList<String>();
        nameEnList = new ArrayList<String>();
        image2List = new ArrayList<String>();
        imageList = new ArrayList<String>();
        categoryIdList = new ArrayList<Integer>();

        for(int i=0; i < categories.size(); i++){
            // getAllCategories is called again for every field, so the loop relies on each call
            // returning the same rows, in the same order, as categories.
            nameThList.add(database.getAllCategories().get(i).getNameTh());
            nameEnList.add(database.getAllCategories().get(i).getNameEn());
            imageList.add(database.getAllCategories().get(i).getImage());
            image2List.add(database.getAllCategories().get(i).getImage2());
            categoryIdList.add(database.getAllCategories().get(i).getId());
            Log.v("", "afaafa" + categories.get(i).getNameTh());
        }

        // Only the Thai names, images and English names go to the adapter. image2List and
        // categoryIdList stay in fields, index-aligned with the grid items.
        gridAdapter.setData(nameThList, imageList, nameEnList);
        gridView.setAdapter(gridAdapter);
        // The item click listener is constructed with this fragment.
        gridView.setOnItemClickListener(new MenuItemClickListener(this));
    }
}
