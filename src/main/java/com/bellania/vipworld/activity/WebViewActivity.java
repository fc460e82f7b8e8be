/*
 * Shows a single web page: onCreate reads the title and URL extras, enables JavaScript, installs
 * an ActivityWebViewClient bound to this activity, then loads the URL.
 */
package com.bellania.vipworld.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.bellania.vipworld.R;

/**
 * Loads the intent's "website" URL in a WebView under the "title" extra. Back steps through the
 * page history first.
 */
public class WebViewActivity extends Activity {

    WebView webView;
    ProgressBar progressBar;
    String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        pageTitle = getIntent().getStringExtra("title");
        setTitle(pageTitle);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl, so it also sees the first page load.
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.loadUrl(getIntent().getStringExtra("website"));
    }

    @Override
    public void onBackPressed() {
        // Each back press goes one page back; once the history is empty, the next one closes the
        // screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
