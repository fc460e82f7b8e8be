/*
 * Shows a WebViewActivity's progress bar while a page loads and hides it when loading finishes.
 * Each page start also sets the activity title back to its stored pageTitle, and this class takes
 * no title from the loaded page.
 */
package com.bellania.vipworld.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ActivityWebViewClient extends WebViewClient {

    final WebViewActivity activity;

    ActivityWebViewClient(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Page loading finished
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Page starts to load
        this.activity.progressBar.setVisibility(View.VISIBLE);
        // This runs on every navigation, including links followed inside the page.
        this.activity.setTitle(this.activity.pageTitle);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Let the WebView load clicked links itself
        return false;
    }

}
