/*
 * Shows the types of one category in a list, loading stored types first and then asking a JSON-RPC
 * service for types changed after the time returned by getLatestTypeModified. loadTypes resets the
 * parallel lists and runs LoadTypeTask for selectedCid, and applyLoadResult takes a load's outcome
 * to fill or update the adapter. When the service answers with a "result" object, onObjectResult
 * writes each entry of its typeData array into localDb and calls loadTypes again, so the list is
 * rebuilt from the database. Without a network only the local load runs.
 */
package com.bellania.vipworld.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bellania.vipworld.R;
import com.bellania.vipworld.model.TypeItem;
import com.bellania.vipworld.adapter.TypeListAdapter;
import com.bellania.vipworld.util.NetworkUtils;
import com.bellania.vipworld.manager.WhatsaleDatabaseHelper;
import com.bellania.vipworld.task.ApiCallback;
import com.bellania.vipworld.task.ApiRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TypeFragment extends BaseFragment implements ApiCallback {
    // item list
    ArrayList<TypeItem> typeItems;
    /**
     * Set in onActivityCreated; onObjectResult inserts each fetched type into it.
     */
    WhatsaleDatabaseHelper localDb;
    /**
     * Scratch fields overwritten for each typeData entry in onObjectResult, so after the loop they
     * hold the last entry's values.
     */
    int typeId;
    int catId;
    String nameTh;
    String nameEn;
    String imageUrl;
    String imageUrl2;
    String modified;
    ListView typeList;
    /**
     * Parallel lists replaced with empty ones on every loadTypes; the adapter is given the Thai
     * names, English names and first images.
     */
    ArrayList<String> nameThList;
    ArrayList<String> nameEnList;
    ArrayList<String> imageList;
    ArrayList<String> imageList2;
    ArrayList<Integer> idList;
    ArrayList<Integer> catIdList;
    JSONArray typeJsonArray;
    TypeListAdapter adapter;
    /**
     * Category id from the "cid" argument, passed to every LoadTypeTask.
     */
    int selectedCid;
    ProgressBar progressBar;
    String previousImage;
    /**
     * A true status hides the progress bar and either creates the adapter on first use or hands
     * the current lists to updateData; false calls loadTypes again, which starts another load.
     */
    void applyLoadResult(Boolean status) {
        if (status) {
            progressBar.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new TypeListAdapter(getActivity(), nameThList, nameEnList, imageList);
                typeList.setAdapter(adapter);
            } else {
                adapter.updateData(nameThList, nameEnList, imageList);
            }
        } else {
            loadTypes();
        }
    }

    public void loadTypes() {
        // Each call replaces all seven lists with empty ones before starting LoadTypeTask.
        typeItems = new ArrayList<>();
        nameThList = new ArrayList<String>();
        nameEnList = new ArrayList<String>();
        imageList = new ArrayList<String>();
        imageList2 = new ArrayList<>();
        idList = new ArrayList<>();
        catIdList = new ArrayList<>();

        LoadTypeTask catTask = new LoadTypeTask(this, selectedCid);
        catTask.execute();
        Log.v("", "size typelist = " + typeItems.size());

    }

    @Override
    public void onStart(int taskId) {

        // Shown while a request runs; applyLoadResult hides it after a successful load.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onArrayResult(int taskId, JSONArray jsonArray) {

    }

    @Override
    public void onObjectResult(int taskId, JSONObject jsonObject) {

        // getJSONObject throws when "result" is missing or not an object, so this probe decides
        // whether the reply carries updates.
        boolean isUpdate;
        try {
            jsonObject.getJSONObject("result");
            isUpdate = true;
        } catch (Exception e) {
            isUpdate = false;
        }
        try {
            if (isUpdate) {
                Log.v("", "onAPIRequestResultObject update");
                JSONObject resultObj = jsonObject.getJSONObject("result");

                JSONArray typeArr = resultObj.getJSONArray("typeData");
                // Each typeData entry needs id, cat_id, name_th, name_en, image, image2 and
                // modified; a missing key throws JSONException, which stops the loop, keeps rows
                // already inserted and skips the reload.
                for (int i = 0; i < typeArr.length(); i++) {
                    JSONObject obj = typeArr.getJSONObject(i);
                    typeId = obj.getInt("id");
                    catId = obj.getInt("cat_id");
                    nameTh = obj.getString("name_th");
                    nameEn = obj.getString("name_en");
                    imageUrl = obj.getString("image");
                    imageUrl2 = obj.getString("image2");
                    modified = obj.getString("modified");
                    localDb.insertType(typeId, catId, nameTh, nameEn,
                            imageUrl, imageUrl2, modified);
                    Log.v("", "nameTH = " + obj.getString("name_th"));
                }
                // Reloads from the database so the newly inserted types appear.
                loadTypes();
            } else {
                // No "result" object: nothing is stored and the list from the first local load
                // stays.
                Log.v("", "onAPIRequestResultObject no update");
            }

        } catch (JSONException e) {
            Log.v("", "onAPIRequestResultObject catch : " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int taskId) {

    }

    @Override
    public void resumeContent() {
        // Re-applies the action bar image from the "imageIconCenter" argument and hides search
        // each time content resumes, as onActivityCreated does.
        super.resumeContent();
        String imageUrl = getArguments().getString("imageIconCenter");
        showActionBarContent(imageUrl, 0);
        setSearchItemVisible(false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setSearchItemVisible(false);
        setActionBarVisible(true);
        localDb = WhatsaleDatabaseHelper.getInstance(getActivity());
        // The fragment needs an arguments Bundle carrying "cid" and both image URLs.
        selectedCid = getArguments().getInt("cid");
        previousImage = getArguments().getString("imageIconCenterPrevious");
        String imageUrl = getArguments().getString("imageIconCenter");
        showActionBarContent(imageUrl, 0);
        Log.v("TESTKA", "bundle get int = " + selectedCid);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The local list is loaded before the request is sent, so stored types can show while
            // it is in flight.
            loadTypes();
            typeJsonArray = new JSONArray();
            Log.v("", "abcdefg : " + localDb.getLatestTypeModified());
            // This value becomes lastTime in the request; when it is null or empty a fixed early
            // time is sent instead.
            String lastLocalModified = localDb.getLatestTypeModified();
            if (TextUtils.isEmpty(lastLocalModified)) {
                // ถ้าไม่เคยดึงข้อมูล
                lastLocalModified = "2010-10-10 10:10:10";
            }

            JSONObject requestObject = new JSONObject();
            try {
                JSONObject objVal = new JSONObject();
                objVal.put("lastTime", lastLocalModified);
                requestObject.put("id", "322534EF-0E57-446B-9C68-0AC9B65C64C5");
                // JSON-RPC 2.0 call to getTypeByLastUpdate with lastTime as its only parameter.
                requestObject.put("method", "getTypeByLastUpdate");
                requestObject.put("params", objVal);
                requestObject.put("jsonrpc", "2.0");
                Log.v("", "abcdefgh : " + requestObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Task id 0 reaches onStart and onObjectResult, which both ignore it.
            ApiRequestTask task = new ApiRequestTask(0, getActivity(), this, "http://app.example/services/service.php", requestObject, false);
            task.execute();
        } else {
            // Offline, only stored types are loaded, with a connection error toast.
            loadTypes();
            Toast.makeText(getActivity(), "Connection Error.", Toast.LENGTH_SHORT).show();
        }
        // Installed in both branches, after the first load has started.
        typeList.setOnItemClickListener(new TypeItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.v("", "aaaaa 7");
        View view = inflater.inflate(R.layout.type_listview, container, false);
        // The orientation is locked to portrait only when isTablet is false.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Log.v("", "aaaaa 8");
        // Both views are kept in fields because onStart and applyLoadResult use them later.
        typeList = (ListView) view.findViewById(R.id.type_list);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        Log.v("", "aaaaa 9");
        return view;
    }
}
