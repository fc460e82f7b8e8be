/*
 * When the network check passes, opens a chooser for composing a support email with a fixed
 * recipient, subject and template body; offline it only toasts a connection error.
 */
package com.bellania.vipworld.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bellania.vipworld.util.NetworkUtils;

class EmailClickListener implements View.OnClickListener {
	final InfoFragment fragment;

	EmailClickListener(InfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			// The message/rfc822 type narrows the chooser to apps that handle email.
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "support@app-mail.example" });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "VIP World support");
			emailIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"\u0e0a\u0e37\u0e48\u0e2d :\n\u0e1a\u0e23\u0e34\u0e29\u0e31\u0e17 :\n\u0e40\u0e1a\u0e2d\u0e23\u0e4c\u0e15\u0e34\u0e14\u0e15\u0e48\u0e2d\u0e01\u0e25\u0e31\u0e1a :\n\u0e23\u0e32\u0e22\u0e25\u0e30\u0e40\u0e2d\u0e35\u0e22\u0e14\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e40\u0e15\u0e34\u0e21 :");

			// If no app can take the chooser intent, startActivity throws
			// ActivityNotFoundException and a toast is shown instead of crashing.
			try {
				fragment.startActivity(Intent.createChooser(emailIntent,
						"Send mail..."));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(fragment.getActivity(),
						"There are no email clients installed.",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(fragment.getActivity(), "Connection Error.",
					Toast.LENGTH_SHORT).show();
		}
	}
}
