package com.bellania.vipworld.fragment;

import android.hardware.Camera;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.Symbol;

import java.util.Iterator;

class PreviewFrameCallback implements Camera.PreviewCallback {
	final QRScannerFragment fragment;

	PreviewFrameCallback(QRScannerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPreviewFrame(byte[] bytes, Camera camera) {
		// Y800 reads the buffer as one 8-bit grey plane of width×height bytes. For example, a
		// 640×480 preview scans the first 307200 bytes.
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size size = parameters.getPreviewSize();
		Image source = new Image(size.width, size.height, "Y800");
		source.setData(bytes);
		// A non-zero result means symbols were found. Callback and preview are stopped first so no
		// further frames arrive while results are handled.
		if (fragment.imageScanner.scanImage(source) != 0) {
			fragment.previewActive = false;
			fragment.camera.setPreviewCallback(null);
			fragment.camera.stopPreview();
			Iterator iterator = fragment.imageScanner.getResults().iterator();
			// Every decoded symbol is handled, so one frame with two codes calls handleScanResult
			// and goBack twice. The scanner is closed first, so the detail replaces the
			// screen under it.
			while (iterator.hasNext()) {
				Symbol symbol = (Symbol) iterator.next();

				fragment.scanDone = true;
				fragment.goBack();
				fragment.handleScanResult(String.valueOf(symbol.getData()));
			}
		}
	}
}
