/*
 * Receives the lifecycle of an API request, with each call tagged by requestId so that one
 * callback can serve several requests.
 */
package com.bellania.vipworld.task;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ApiCallback {
	public void onStart(int requestId);
	public void onArrayResult(int requestId, JSONArray jsonArray);
	public void onObjectResult(int requestId, JSONObject jsonObject);
	public void onFailure(int requestId);
}
