/*
 * Click handler that leaves the scanner screen through QRScannerFragment.goBack.
 */
package com.bellania.vipworld.fragment;

import android.view.View;

class QRScannerClickListener implements View.OnClickListener {
	final QRScannerFragment fragment;

	QRScannerClickListener(QRScannerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.goBack();
	}
}
