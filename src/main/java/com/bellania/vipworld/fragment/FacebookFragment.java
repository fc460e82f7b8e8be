/*
 * Opens the page named by the info_facebook string resource in a WebView with zoom-to-fit, pinch
 * zoom and JavaScript enabled. onCreateView binds the WebView, and onActivityCreated then loads
 * the page. The back action only steps back through the WebView history and never calls the base
 * goBack.
 */
package com.bellania.vipworld.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.bellania.vipworld.R;
import com.bellania.vipworld.manager.SharedPrefManager;

public class FacebookFragment extends BaseFragment {
	
	/**
	 * The view of this instance, set in onCreateView.
	 */
	public WebView webView ;
	ProgressBar progressBar;
	SharedPrefManager preferenceHelper;
	String facebookUrl,pageTitle;
	Display display;

	private void loadFacebookPage(){
		setTitle2(pageTitle);
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new FacebookWebViewClient(this));
        webView.loadUrl(facebookUrl);
	}
	
	@Override
	public void goBack() {
		// When the WebView has no earlier page, its goBack does nothing, so this back action then
		// stays on the same screen.
		webView.goBack();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		preferenceHelper = SharedPrefManager.getInstance(getActivity());
		display = getActivity().getWindowManager().getDefaultDisplay();
		// The URL comes from a string resource, not from arguments, so every instance opens the
		// same page.
		facebookUrl = getResources().getString(R.string.info_facebook);
		loadFacebookPage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.facebook_layout, container,false);
		// On devices where isTablet is false, the activity is locked to portrait, matching the
		// other detail screens.
		if(!getResources().getBoolean(R.bool.isTablet)){
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		webView 	= (WebView)rootView.findViewById(R.id.webview_fb);
		progressBar = (ProgressBar)rootView.findViewById(R.id.progress_bar);
		return rootView;
	}
	

}
