package com.bellania.vipworld.fragment;

import android.hardware.Camera;

class AutoFocusCallback implements Camera.AutoFocusCallback {
	final QRScannerFragment fragment;

	AutoFocusCallback(QRScannerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// After each focus attempt, successful or not, autoFocusRunnable is posted on focusHandler
		// with a 1 s delay.
		fragment.focusHandler.postDelayed(fragment.autoFocusRunnable, 1000L);
		// The fragment keeps the camera that delivered this callback.
		fragment.camera = camera;
	}
}
