/*
 * Shows a web page in a WebView. It takes the URL from the "website" argument and the title from
 * "title", and starts loading once onActivityCreated has read them. The back action first moves
 * back through the WebView's own history and leaves the fragment only when there is no earlier
 * page or no WebView.
 */
package com.bellania.vipworld.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.bellania.vipworld.R;

public class DetailWebviewFragment extends BaseFragment {
	
	int 			newsEventId;
	Display 		display;
	WebView 		webView ;
	ProgressBar 	progressBar;	
	String			pageTitle,website;
	
	String logTag = "WebviewLog";

	/**
	 * Overrides the base method without calling it: it only stores the title and logs it. The call
	 * in setupWebView therefore just rewrites pageTitle.
	 */
	@Override
	public void setTitle2(String title){
	  pageTitle=title;	
	  Log.d("asdf", title);
	}
	
	private void setupWebView(){
		setTitle2(pageTitle);
        String url = website;
        // Initial scale 1 together with overview mode and a wide viewport shows the page zoomed
        // out to its full width. Pinch zoom works without on-screen controls, and JavaScript is
        // enabled.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new DetailWebViewClient(this));
        
        webView.loadUrl(url);
	}
	
	@Override
	public void goBack() {
		// With no WebView, for example before onCreateView, the base goBack runs straight away.
		if(webView!=null){
			if (webView.canGoBack()) {
				webView.goBack();	
			}else{
				super.goBack();
			}
		}else{
			super.goBack();
		}
	}
	
	@Override
	public void resumeContent() {
		super.resumeContent();
		setSearchItemVisible(false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setSearchItemVisible(false);
		setActionBarVisible(true);
		display = getActivity().getWindowManager().getDefaultDisplay();
		newsEventId = getArguments().getInt("newsEventId");
		pageTitle = getArguments().getString("title");
		website = getArguments().getString("website");
		
		Log.v("", "detail html = "+website);
		
		
		// Runs after the argument reads above, so website holds the URL by the time loadUrl is
		// called.
		setupWebView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(logTag, "NewsEventDetailFragment");
		View v = inflater.inflate(R.layout.webview_layout, container,false);
		
		// On devices where isTablet is false, the activity is locked to portrait.
		if(!getResources().getBoolean(R.bool.isTablet)){
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		webView 	= (WebView)v.findViewById(R.id.webview);
		progressBar = (ProgressBar)v.findViewById(R.id.progress_bar);
		return v;
	}
	

}
