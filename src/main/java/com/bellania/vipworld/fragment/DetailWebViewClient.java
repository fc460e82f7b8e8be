/*
 * Ties a WebView's page loading to a DetailWebviewFragment. When a page starts, the progress bar
 * is shown and the title is set to the fragment's pageTitle, and the bar is hidden when the page
 * finishes.
 */
package com.bellania.vipworld.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
    	fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    	fragment.progressBar.setVisibility(View.VISIBLE);
    	fragment.setTitle2(fragment.pageTitle);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false keeps every link inside this WebView instead of handing it to another
        // app.
        return false;
    }

    final DetailWebviewFragment fragment;

	DetailWebViewClient(DetailWebviewFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
