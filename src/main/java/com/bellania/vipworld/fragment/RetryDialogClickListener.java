/*
 * Dialog button handler that retries by calling MainFragment.loadContent once more.
 */
package com.bellania.vipworld.fragment;

import android.content.DialogInterface;

class RetryDialogClickListener implements DialogInterface.OnClickListener {
	final MainFragment fragment;

	RetryDialogClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		fragment.loadContent();
	}
}
