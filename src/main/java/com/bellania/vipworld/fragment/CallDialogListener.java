/*
 * Dialog button handler that dials the detail fragment's phone number directly with an ACTION_CALL
 * intent.
 */
package com.bellania.vipworld.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallDialogListener implements DialogInterface.OnClickListener {
	final DetailFragment fragment;

	CallDialogListener(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// trim drops surrounding spaces so they do not end up inside the tel: URI.
		String number = "tel:" + fragment.phoneNumber.trim();
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse(number));
		fragment.startActivity(callIntent);
	}
}
