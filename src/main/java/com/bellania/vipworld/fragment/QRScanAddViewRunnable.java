package com.bellania.vipworld.fragment;

import android.view.View;

/**
 * Adds the prepared preview, drops the loading dialog and shows the cancel button.
 */
class QRScanAddViewRunnable implements Runnable {
	final QRScanInitRunnable task;

	QRScanAddViewRunnable(QRScanInitRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		// A pause since the setup released its camera, and onResume sets up another preview; that
		// preview is added once.
		if (!task.fragment.isResumed() || task.fragment.cameraPreview.getParent() != null) {
			return;
		}
		task.fragment.previewContainer.addView(task.fragment.cameraPreview);
		task.fragment.loadingDialog.dismiss();
		task.fragment.cancelButton.setVisibility(View.VISIBLE);
	}
}
