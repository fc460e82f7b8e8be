/*
 * Shows a titleless, cancelable dialog from custom_dialog_line that displays the line id string
 * and wires its copy button to CopyLineIdClickListener.
 */
package com.bellania.vipworld.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bellania.vipworld.R;

class LineIdClickListener implements View.OnClickListener {
	final InfoFragment fragment;

	LineIdClickListener(InfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Dialog dialog = new Dialog(fragment.getActivity());
		// requestWindowFeature has to come before setContentView, or the dialog throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_line);
		dialog.setCancelable(true);
		TextView textLineId = (TextView) dialog.findViewById(R.id.text_lineId);
		textLineId.setText(fragment.getResources().getString(
				R.string.info_lineid));

		Button copy = (Button) dialog.findViewById(R.id.button_copy);
		// The copy listener gets this dialog so it can cancel it after copying.
		copy.setOnClickListener(new CopyLineIdClickListener(this, dialog));

		dialog.show();
	}
}
