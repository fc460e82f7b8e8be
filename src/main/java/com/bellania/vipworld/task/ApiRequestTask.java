/*
 * Runs one JSON API call off the main thread and reports to an ApiCallback. onPreExecute calls
 * onStart and may show a modal progress dialog. doInBackground sends the request through
 * JsonManager, and a failure cancels the task. Either ending waits 250 ms and then posts
 * ResultRunnable or FailureRunnable, which dismiss the dialog and call back.
 */
package com.bellania.vipworld.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.bellania.vipworld.manager.JsonManager;

import org.json.JSONObject;

public class ApiRequestTask extends AsyncTask{
    public static String TAG = "APIRequestTask";
    ApiCallback callback;
    private String url = "";
    private JSONObject params;
    private boolean showDialog;
    private Context context;
    private ProgressDialog progressDialog;
    int requestId;

    public ApiRequestTask(int requestId, final Context context, final ApiCallback callback,final String url,final JSONObject params,final boolean showDialog) {
        this.callback = callback;
        this.url = url;
        this.params = params;
        this.context = context;
        this.showDialog = showDialog;
        this.requestId = requestId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onStart(requestId);
        // onStart runs before the dialog appears, and both run on the main thread.
        showDialog();
    }

    private void showDialog() {
        if (showDialog) {
            progressDialog = ProgressDialog.show(context,"", "Please wait..");
            // The dialog cannot be cancelled, so the user waits until the result or failure path
            // dismisses it.
            progressDialog.setCancelable(false);
        }
    }

    final void dismissDialog() {
        if (showDialog) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Any exception, not only IOException, yields null and cancel(true). The task then ends in
     * onCancelled instead of onPostExecute.
     */
    protected String requestApi(final String... params) {
        String result;
        try {
            result = JsonManager.getInstance(context).request(url,this.params);
        } catch (Exception ex) {
            Log.w(TAG, "Error on getJSONObjectAPI, message: " + ex.getMessage());
            result = null;
            cancel(true);
        }

        return result;
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        Handler handle = new Handler();
        // The Handler is created in onPostExecute, so it uses the main looper, and the result is
        // parsed and delivered there 250 ms later.
        handle.postDelayed(new ResultRunnable(this, result), 250);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // execute() on this raw task passes an Object[], which cannot be cast to String[]; the
        // request reads only its own url and params.
        return requestApi();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Handler handler = new Handler();
        // Uses the same 250 ms delay as the success path; FailureRunnable then calls onFailure and
        // closes the dialog.
        handler.postDelayed(new FailureRunnable(this), 250);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

}
