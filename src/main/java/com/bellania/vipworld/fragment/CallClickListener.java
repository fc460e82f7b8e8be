/*
 * Click listener bound to one DetailFragment; a click only calls its showCallDialog.
 */
package com.bellania.vipworld.fragment;

import android.view.View;

/**
 * Opens the call dialog.
 */
class CallClickListener implements View.OnClickListener {
	final DetailFragment fragment;

	CallClickListener(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.showCallDialog();
	}
}
