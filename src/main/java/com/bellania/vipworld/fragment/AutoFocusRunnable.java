/*
 * Restarts camera autofocus with the fragment's shared callback, but only while previewActive is
 * true, so focusing stops with the preview.
 */
package com.bellania.vipworld.fragment;

class AutoFocusRunnable implements Runnable {
	final QRScannerFragment fragment;

	AutoFocusRunnable(QRScannerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.previewActive) {
			fragment.camera.autoFocus(fragment.autoFocusCallback);
		}
	}
}
