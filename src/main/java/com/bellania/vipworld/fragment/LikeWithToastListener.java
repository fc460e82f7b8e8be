/*
 * Sends a JSON-RPC addLike request for the fragment's content and device when likeStatus is 0,
 * then updates the like icon, count text and toasts from the reply. The click builds the request
 * and hands it to ApiRequestTask with this object as the callback. Only onObjectResult acts on a
 * reply; the start, failure and array callbacks are empty, so a failed request leaves the screen
 * unchanged.
 */
package com.bellania.vipworld.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.bellania.vipworld.R;
import com.bellania.vipworld.task.ApiCallback;
import com.bellania.vipworld.task.ApiRequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the same addLike request as FacebookShareListener, but reports each outcome with a toast.
 * It makes no network or login check before sending.
 */
class LikeWithToastListener implements OnClickListener, ApiCallback {
    @Override
    public void onArrayResult(int i, JSONArray jsonarray) {
    }

    @Override
    public void onClick(View v) {
    	// Any nonzero likeStatus counts as already liked, so no request is sent.
    	if(fragment.likeStatus == 0){
            JSONObject data = new JSONObject();
			try {
				JSONObject params = new JSONObject();
				
				params.put("content_id", fragment.contentId);
				params.put("uuid", fragment.deviceId);
				
				data.put("id", "37272D6E-B222-488B-88D7-3664C319C96F");
				data.put("method", "addLike");
				data.put("params", params);
				data.put("jsonrpc", "2.0");
			} catch (JSONException e) {
				// A JSON error is only printed, and the request still goes out with whatever
				// fields were set.
				e.printStackTrace();
			}
			// Request id 0 comes back as the first argument of each callback and is not checked
			// there.
			ApiRequestTask apiRequest = new ApiRequestTask(0, fragment.getActivity(), this, "http://api.example/services/service.php", data, false);
			apiRequest.execute();
        } else {
        	fragment.likeIcon.setImageResource(R.drawable.vip_ipad_detail_icon_like_over_small);
        	Toast.makeText(fragment.getActivity(), "You have already like this today.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int i) {
    }

    @Override
    public void onObjectResult(int i, JSONObject jsonobject) {
    	try {
			JSONObject resultObj = jsonobject.getJSONObject("result");
			// A status of 1 means the like was recorded, and any other status is reported as
			// already liked today.
			if(resultObj.getInt("status") == 1){
				fragment.likeIcon.setImageResource(R.drawable.vip_ipad_detail_icon_like_over_small);
				// Receivers registered for update.like.list learn that the like list changed.
				Intent intent = new Intent("update.like.list");
				fragment.getActivity().sendBroadcast(intent);
				
				Intent intent1 = new Intent("update.like.list");
				fragment.getActivity().sendBroadcast(intent1);

				Intent intent2 = new Intent("update.like.list");
				fragment.getActivity().sendBroadcast(intent2);
				Toast.makeText(fragment.getActivity(), "Like success.", Toast.LENGTH_SHORT).show();
				
				// The null fallback of optString marks a missing nowPoint: a result without it
				// shows "0", while nowPoint 12 shows "12".
				if(resultObj.optString("nowPoint", null) != null)
					fragment.likeText.setText(resultObj.getString("nowPoint"));
				else
					fragment.likeText.setText("0");
			} else {
				fragment.likeIcon.setImageResource(R.drawable.vip_ipad_detail_icon_like_over_small);
				Toast.makeText(fragment.getActivity(), "You have already like this today.", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A reply without a result object or status ends here and is only logged.
			Log.v("", "onAPIRequestResultObject catch : "+e.getMessage());
			e.printStackTrace();
		}
    }

    @Override
    public void onStart(int i) {
    }

    LikeWithToastListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    final DetailFragment fragment;
}
