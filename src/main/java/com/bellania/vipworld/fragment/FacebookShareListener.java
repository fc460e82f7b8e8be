/*
 * Drives the detail screen's like/share button and receives the addLike reply. onClick copies this
 * listener's mode into the fragment and takes a new client from the fragment's activity. When the
 * device is online and logged in, it builds a feed object from the fragment's title, header,
 * phone, summary, image and link fields and hands it to that client with publishListener. A mode
 * other than 0 then calls sendLikeRequest, which posts a JSON-RPC request with this listener as
 * the callback, and opens CardActivity. onObjectResult applies the reply to likeIcon and likeText,
 * and all state lives on the shared DetailFragment.
 */
package com.bellania.vipworld.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.bellania.vipworld.R;
import com.bellania.vipworld.activity.CardActivity;
import com.bellania.vipworld.task.ApiCallback;
import com.bellania.vipworld.task.ApiRequestTask;
import com.bellania.vipworld.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click handler for DetailFragment's like/share button; also receives the addLike response through
 * ApiCallback.
 */
class FacebookShareListener implements OnClickListener, ApiCallback {
    /**
     * The mode is kept on this listener and copied to the fragment's clickMode on each click,
     * where LoginCallback reads it. The redeem listeners pass 1.
     */
    public FacebookShareListener(DetailFragment detailFragment, int mode) {
        fragment = detailFragment;
        this.mode = mode;
    }

    /**
     * Sends addLike only while likeStatus is 0. Any other value just shows the liked icon and
     * sends nothing.
     */
    private void sendLikeRequest() {
        if(fragment.likeStatus == 0){
            // The body is a JSON-RPC 2.0 call to addLike whose params are the fragment's contentId
            // and deviceId, read at the moment of the call.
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
				e.printStackTrace();
			}
			// If a put above fails, the exception is only printed and the request is still sent
			// with the fields added so far. This listener is the callback, so the reply comes back
			// through onObjectResult, onArrayResult or onFailure.
			ApiRequestTask apiRequest = new ApiRequestTask(0, fragment.getActivity(), this, "http://api.example/services/service.php", data, false);
			apiRequest.execute();
        } else {
        	fragment.likeIcon.setImageResource(R.drawable.vip_ipad_detail_icon_like_over_small);
        }
    }

    /**
     * Array results are ignored; only onObjectResult updates the UI.
     */
    @Override
    public void onArrayResult(int i, JSONArray jsonarray) {
    }

    @Override
    public void onClick(View v) {
    	fragment.clickMode = mode;
    	// A new client is made on every click and replaces the one on the fragment; both logged-in
    	// and logged-out branches below use it.
    	fragment.facebookClient = com.b.a.a.e.a(fragment.getActivity());
        // When offline, only the toast is shown. There is no login check and no request.
        if(NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
        	if(fragment.prefs.isLoggedIn()){
        		com.b.a.a.b.a_2 feed = null;
	        	// Both branches build the same object except for the b(webLink) step, which an
	        	// empty webLink leaves out. The text is contentTitle + " " + headerText + the phone
	        	// label + phoneNumber + " " + summary.
	        	if(fragment.webLink.equalsIgnoreCase("")){
	        		feed = new com.b.a.a.b.b().a(fragment.contentTitle).d("VIP WORLD").e((new StringBuilder()).append(fragment.contentTitle).append(" ").append(fragment.headerText).append("โทร : ").append(fragment.phoneNumber).append(" ").append(fragment.summary).toString()).c(fragment.imageUrl).a();
	        	} else {
	        		feed = new com.b.a.a.b.b().a(fragment.contentTitle).d("VIP WORLD").e((new StringBuilder()).append(fragment.contentTitle).append(" ").append(fragment.headerText).append("โทร : ").append(fragment.phoneNumber).append(" ").append(fragment.summary).toString()).c(fragment.imageUrl).b(fragment.webLink).a();
	        	}
        		
        		// Mode 1 also sends a like and opens the card screen after posting
        		if(fragment.clickMode==0){	        		
	        		fragment.facebookClient.a(feed, true, fragment.publishListener);
		        } else {
		        	// Any mode other than 0 takes this branch, because clickMode was just copied
		        	// from mode. The feed goes out first, then the like request, then the card
		        	// screen opens.
		        	fragment.facebookClient.a(feed, true, fragment.publishListener);
		        	sendLikeRequest();
		        	Intent intent = new Intent(fragment.getActivity() , CardActivity.class);
			        fragment.startActivity(intent);
		        }
        	} else {
        		// When not logged in, CardActivity opens without building share content, and
        		// loginListener is used instead of publishListener.
        		Intent intent = new Intent(fragment.getActivity() , CardActivity.class);
                // The card screen is started before the login call, so it opens whatever the login
                // outcome.
                fragment.startActivity(intent);
                fragment.facebookClient.a(fragment.loginListener);
        	}
        } else {
			Toast.makeText(fragment.getActivity(), "Connection Error.", Toast.LENGTH_SHORT).show();
		}
    }

    /**
     * Empty, so a failed request leaves the icon and count unchanged with no message.
     */
    @Override
    public void onFailure(int i) {
    }

    /**
     * A status of 1 marks the like, broadcasts "update.like.list" and shows nowPoint. Any other
     * status still shows the liked icon.
     */
    @Override
    public void onObjectResult(int i, JSONObject jsonobject) {
    	try {
			JSONObject resultObj = jsonobject.getJSONObject("result");
			// For example, {"result":{"status":1,"nowPoint":"12"}} sets likeText to 12, while
			// {"result":{"status":0}} only changes the icon.
			if(resultObj.getInt("status") == 1){
				fragment.likeIcon.setImageResource(R.drawable.vip_ipad_detail_icon_like_over_small);
				Intent intent = new Intent("update.like.list");
				fragment.getActivity().sendBroadcast(intent);
				
				Intent intent1 = new Intent("update.like.list");
				fragment.getActivity().sendBroadcast(intent1);

				Intent intent2 = new Intent("update.like.list");
				fragment.getActivity().sendBroadcast(intent2);
				// A missing nowPoint key shows "0".
				if(resultObj.optString("nowPoint", null) != null)
					fragment.likeText.setText(resultObj.getString("nowPoint"));
				else
					fragment.likeText.setText("0");
			} else {
				fragment.likeIcon.setImageResource(R.drawable.vip_ipad_detail_icon_like_over_small);
			}
		} catch (JSONException e) {
			// A missing "result" or "status" ends up here as well; nothing on screen changes.
			Log.v("", "onAPIRequestResultObject catch : "+e.getMessage());
			e.printStackTrace();
		}
    }

    @Override
    public void onStart(int i) {
    }

    /**
     * Every piece of state this listener reads or writes lives on this fragment.
     */
    final DetailFragment fragment;
    final int mode;
}
