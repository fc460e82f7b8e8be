package com.bellania.vipworld.task;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class ResultRunnable implements Runnable {
    final ApiRequestTask task;
    final String result;

    ResultRunnable(ApiRequestTask task, String result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        // The dialog is dismissed before any callback runs.
        task.dismissDialog();
        if (result != null) {
            // The first value is only peeked to choose the callback. The full text is then parsed
            // a second time into the matching type.
            try {
                // check if result is an object or an array
                Object obj = new JSONTokener(result).nextValue();
                if (obj instanceof JSONObject) {
                    Log.v("","JSONTYPE : OBJECT : "+task.requestId);
                    task.callback.onObjectResult(task.requestId, new JSONObject(result));
                } else if (obj instanceof JSONArray) {
                    Log.v("","JSONTYPE : ARRAY : "+task.requestId);
                    task.callback.onArrayResult(task.requestId, new JSONArray(result));
                } else {
                    // a bare value that is neither object nor array is no result
                    task.callback.onFailure(task.requestId);
                }
            } catch (JSONException e) {
                // A malformed body is reported as a failure.
                e.printStackTrace();
                task.callback.onFailure(task.requestId);
            }
        } else {
            task.callback.onFailure(task.requestId);
        }
    }
}
