package com.bellania.vipworld.fragment;

import android.hardware.Camera;

class AutoFocusCallback implements Camera.AutoFocusCallback {
	final QRScannerFragment fragment;

	AutoFocusCallback(QRScannerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// After each focus attempt, successful or not, startScanRunnable is posted on handler3
		// with a 1 s delay.
		fragment.handler3.postDelayed(fragment.startScanRunnable, 1000L);
		// The fragment keeps the camera that delivered this callback.
		fragment.camera = camera;
	}
}
