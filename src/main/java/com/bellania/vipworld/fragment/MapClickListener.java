/*
 * When the network check passes, opens WebViewActivity on the info_map string resource, given both
 * as the intent data URI and as the "website" extra with a fixed title; offline it toasts a
 * connection error.
 */
package com.bellania.vipworld.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.bellania.vipworld.R;
import com.bellania.vipworld.activity.WebViewActivity;
import com.bellania.vipworld.util.NetworkUtils;

class MapClickListener implements View.OnClickListener {
	final InfoFragment fragment;

	MapClickListener(InfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			Intent intent = new Intent(fragment.getActivity(),
					WebViewActivity.class);
			intent.setData(Uri.parse(fragment.getResources().getString(
					R.string.info_map)));
			intent.putExtra("title", "VIPWorld Map");
			intent.putExtra("website", fragment.getResources().getString(
					R.string.info_map));
			fragment.startActivity(intent);
			// overridePendingTransition has to follow startActivity to apply the slide-left
			// animations to this transition.
			fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else {
			Toast.makeText(fragment.getActivity(), "Connection Error.",
					Toast.LENGTH_SHORT).show();
		}
	}
}
