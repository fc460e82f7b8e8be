/*
 * Builds a new untitled, cancelable dialog from custom_dialog_line on each tap, fills its text
 * view and wires its copy button.
 */
package com.bellania.vipworld.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bellania.vipworld.R;

/**
 * Opens a dialog showing fragment.socialUrl, with a button that copies it.
 */
class LineIdDialogListener implements OnClickListener {
    @Override
    public void onClick(View v) {
    	Dialog dialog = new Dialog(fragment.getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_line);
		dialog.setCancelable(true);
		
		TextView tvLineId = (TextView)dialog.findViewById(R.id.text_lineId);
		// The shown value is read when the dialog opens, while the copy button reads socialUrl
		// again on its own tap.
		tvLineId.setText(fragment.socialUrl);
		
		Button btnCopyLineId = (Button)dialog.findViewById(R.id.button_copy);
		// Passing this listener gives CopyLineIdListener its route back to the fragment, and the
		// dialog reference lets it close this one dialog.
		btnCopyLineId.setOnClickListener(new CopyLineIdListener(LineIdDialogListener.this, dialog));

		dialog.show();
    }

    LineIdDialogListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    final DetailFragment fragment;
}
