/*
 * Reacts only to the download broadcast whose id matches the one given at construction, and
 * ignores all others.
 */
package com.bellania.vipworld.fragment;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the share chooser from the activity once the download of the image to share is complete,
 * then stops listening.
 */
class ShareDownloadReceiver extends BroadcastReceiver {
	final Activity activity;
	final long downloadId;
	final Intent chooser;

	ShareDownloadReceiver(Activity activity, long downloadId, Intent chooser) {
		this.activity = activity;
		this.downloadId = downloadId;
		this.chooser = chooser;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without the id extra yields -1, so it matches only when downloadId is -1.
		if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
			// Unregistering first means the chooser opens once for this download.
			activity.unregisterReceiver(this);
			activity.startActivity(chooser);
		}
	}
}
