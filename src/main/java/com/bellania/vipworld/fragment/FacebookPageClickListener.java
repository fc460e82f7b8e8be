/*
 * Click listener that reads socialUrl from its DetailFragment at click time, checks the network,
 * and then navigates to the DETAIL_WEBVIEW screen through FragmentNavigator with a bundle holding
 * title and website.
 */
package com.bellania.vipworld.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bellania.vipworld.constant.ScreenTag;
import com.bellania.vipworld.manager.FragmentNavigator;
import com.bellania.vipworld.util.NetworkUtils;

/**
 * Opens socialUrl in the app's web view screen. Offline, only a toast is shown.
 */
class FacebookPageClickListener implements View.OnClickListener {
	final DetailFragment fragment;

	FacebookPageClickListener(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// Offline, the click ends with the toast: nothing is downloaded and no screen opens.
		if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			Bundle bundle = new Bundle();
			// The same URL serves as both the page title and the address.
			bundle.putString("title", fragment.socialUrl);
			bundle.putString("website", fragment.socialUrl);

			fragment.downloadImage(fragment.socialUrl, 5);

			FragmentNavigator nav = FragmentNavigator.getInstance(fragment
					.getActivity());
			nav.navigate(ScreenTag.DETAIL_WEBVIEW, bundle, 1);
		} else {
			Toast.makeText(fragment.getActivity(), "Connection Error.",
					Toast.LENGTH_SHORT).show();
		}
	}
}
