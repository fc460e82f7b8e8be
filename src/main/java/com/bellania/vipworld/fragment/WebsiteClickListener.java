/*
 * When online, prefixes chromeUrl with a scheme if needed, calls downloadImage with the title and
 * 5, then navigates to the detail web view with title and URL in a bundle; offline it toasts a
 * connection error.
 */
package com.bellania.vipworld.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bellania.vipworld.constant.ScreenTag;
import com.bellania.vipworld.manager.FragmentNavigator;
import com.bellania.vipworld.util.NetworkUtils;

class WebsiteClickListener implements View.OnClickListener {
	final DetailFragment fragment;

	WebsiteClickListener(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			if (!fragment.chromeUrl.contains("http://")
					&& !fragment.chromeUrl
							.contains("https://")) {
				// The result is written back to chromeUrl, so later clicks find it already
				// prefixed.
				fragment.chromeUrl = "http://"
						+ fragment.chromeUrl;
			} else {
				fragment.chromeUrl = fragment.chromeUrl;
			}

			Bundle bundle = new Bundle();
			bundle.putString("title", fragment.contentTitle);
			bundle.putString("website", fragment.chromeUrl);
			Log.v("", "title | website clicked = "
					+ fragment.contentTitle
					+ " | "
					+ fragment.chromeUrl);
			fragment.downloadImage(fragment.contentTitle, 5);

			FragmentNavigator nav = FragmentNavigator.getInstance(fragment
					.getActivity());
			nav.navigate(ScreenTag.DETAIL_WEBVIEW, bundle, 1);
		} else {
			Toast.makeText(fragment.getActivity(), "Connection Error.",
					Toast.LENGTH_SHORT).show();
		}
	}
}
