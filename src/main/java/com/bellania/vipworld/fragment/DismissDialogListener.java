/*
 * Dialog button handler that just dismisses the dialog it was pressed in, leaving the fragment
 * untouched.
 */
package com.bellania.vipworld.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final DetailFragment fragment;

	DismissDialogListener(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
