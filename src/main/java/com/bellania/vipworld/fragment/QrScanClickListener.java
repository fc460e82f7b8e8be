/*
 * Opens the QR scanner screen through FragmentNavigator with an empty bundle; when CameraUtils
 * reports scanning unsupported, it shows a long toast and stays on this screen.
 */
package com.bellania.vipworld.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bellania.vipworld.constant.ScreenTag;
import com.bellania.vipworld.manager.FragmentNavigator;
import com.bellania.vipworld.util.CameraUtils;

class QrScanClickListener implements View.OnClickListener {
	final MainFragment fragment;

	QrScanClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (!CameraUtils.isScanSupported()) {
			Toast.makeText(
					fragment.getActivity(),
					"Your device does not support scan QR code right now.",
					Toast.LENGTH_LONG).show();
		} else {
			Bundle bundle = new Bundle();
			FragmentNavigator nav = FragmentNavigator
					.getInstance(fragment.getActivity());
			// The third argument is 2 here, where the other navigations in this package pass 1.
			nav.navigate(ScreenTag.QR_SCANNER, bundle, 2);
		}
	}
}
