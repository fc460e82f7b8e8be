/*
 * Sets up QR scanning: creates a zbar ImageScanner, a focus Handler, the camera and a
 * CameraPreview wired to the fragment's preview and autofocus callbacks, then posts
 * QRScanAddViewRunnable 200 ms later to attach the preview.
 */
package com.bellania.vipworld.fragment;

import android.os.Handler;

import com.bellania.vipworld.view.CameraPreview;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.ImageScanner;

class QRScanInitRunnable implements Runnable {
	final QRScannerFragment fragment;

	QRScanInitRunnable(QRScannerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Once the fragment is paused or gone, no camera is opened; onResume sets it up.
		if (!fragment.isResumed()) {
			// Clearing previewActive keeps AutoFocusRunnable from calling autoFocus.
			fragment.previewActive = false;
			return;
		}
		fragment.imageScanner = new ImageScanner();
		fragment.imageScanner.setConfig(0, Config.X_DENSITY, 3);
		fragment.imageScanner.setConfig(0, Config.Y_DENSITY, 3);
		// focusHandler must exist before any focus result arrives, since AutoFocusCallback posts
		// on it.
		fragment.focusHandler = new Handler();
		fragment.camera = QRScannerFragment.openCamera();
		fragment.cameraPreview = new CameraPreview(fragment.getActivity(),
				fragment.camera, fragment.previewCallback,
				fragment.autoFocusCallback, fragment);
		new Handler().postDelayed(
				new QRScanAddViewRunnable(QRScanInitRunnable.this), 200L);
	}
}
