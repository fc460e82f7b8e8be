/*
 * Copy-button handler for the line id dialog: it puts the info_lineid string resource on the
 * clipboard as plain text, shows a short confirmation toast, then cancels the dialog.
 */
package com.bellania.vipworld.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bellania.vipworld.R;

class CopyLineIdClickListener implements View.OnClickListener {
	final Dialog dialog;
	final LineIdClickListener host;

	CopyLineIdClickListener(LineIdClickListener host, Dialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The clipboard and strings are reached through the host listener's fragment, so its
		// activity must still be attached when the button is pressed.
		ClipboardManager clipboard = (ClipboardManager) host.fragment
				.getActivity().getSystemService(
						Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("label", host.fragment
				.getResources().getString(R.string.info_lineid));
		clipboard.setPrimaryClip(clip);

		Toast.makeText(host.fragment.getActivity(),
				host.fragment.getString(R.string.copyLineId),
				Toast.LENGTH_SHORT).show();
		// Cancelling closes the dialog that LineIdClickListener built and passed in.
		dialog.cancel();
	}
}
