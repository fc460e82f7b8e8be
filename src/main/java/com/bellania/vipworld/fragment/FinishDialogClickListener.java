/*
 * Dialog button handler that closes the whole host activity, not just the dialog.
 */
package com.bellania.vipworld.fragment;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {
	final MainFragment fragment;

	FinishDialogClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// getActivity() must be non-null here, so the fragment has to be attached.
		fragment.getActivity().finish();
	}
}
