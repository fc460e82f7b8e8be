/*
 * Handles the copy button inside the dialog that LineIdDialogListener builds. It puts a plain-text
 * clip on the system clipboard, shows a confirming toast and closes the dialog. It reaches the
 * fragment through the listener that created it and uses the fragment's activity for both the
 * clipboard service and the toast.
 */
package com.bellania.vipworld.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.bellania.vipworld.R;

/**
 * Copies fragment.socialUrl as read at click time, not the text of the dialog's TextView.
 */
class CopyLineIdListener implements OnClickListener {
    @Override
    public void onClick(View v) {
    	ClipboardManager clipboard = (ClipboardManager) dialogListener.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label "label" is only the clip's description, so pasting yields the socialUrl
        // text alone.
        ClipData clip = ClipData.newPlainText("label", dialogListener.fragment.socialUrl);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(dialogListener.fragment.getActivity(), dialogListener.fragment.getString(R.string.copyLineId), Toast.LENGTH_SHORT).show();
        // The dialog is cancelable, so cancel() closes it here once the copy is done.
        dialog.cancel();
    }
    
    final LineIdDialogListener dialogListener;
    final Dialog dialog;
    
    CopyLineIdListener(LineIdDialogListener dialogListener, Dialog dialog) {
    	this.dialogListener = dialogListener;
        this.dialog = dialog;
    }
}
