package com.bellania.vipworld.fragment;

import android.hardware.Camera;

class AutoFocusRunnable implements Runnable {
	final QRScannerFragment fragment;

	AutoFocusRunnable(QRScannerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Focus is requested only while the preview is active. A successful scan clears
		// previewActive, which stops this loop.
		if (fragment.previewActive) {
			Camera camera = fragment.camera;
			Camera.AutoFocusCallback autoFocusCallback = fragment.autoFocusCallback;
			camera.autoFocus(autoFocusCallback);
		}
	}
}
