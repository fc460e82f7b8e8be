/*
 * Handles a redeem tap by checking prefs.isCheckBox(). When it is false, a new dialog_redeem
 * dialog is built, and its checkbox and OK button get their own listeners, each holding this
 * object to reach the fragment. When it is true, the share runs at once.
 */
package com.bellania.vipworld.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.bellania.vipworld.R;

/**
 * Shows a confirmation dialog until the redeem preference is set. After that it goes straight to
 * FacebookShareListener mode 1.
 */
class RedeemClickListener implements OnClickListener {
    @Override
    public void onClick(View v) {
    	if(!fragment.prefs.isCheckBox()){
    		Dialog dialog = new Dialog(fragment.getActivity());
    		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    		dialog.setContentView(R.layout.dialog_redeem);
    		dialog.setCancelable(true);
    		
    		final ImageView checkBox = (ImageView) dialog.findViewById(R.id.checkbox_redeem);
    		
    		// Ticking the box only saves the preference, and the dialog stays open until OK is
    		// pressed.
    		checkBox.setOnClickListener(new RedeemCheckboxListener(RedeemClickListener.this, checkBox));
    		
    		Button button = (Button) dialog.findViewById(R.id.ok_redeem);
    		button.setOnClickListener(new RedeemConfirmListener(RedeemClickListener.this, dialog));
    		dialog.show();
    	} else {
    		// Calling onClick directly reuses the share logic with the same view, without
    		// registering a listener.
    		new FacebookShareListener(fragment ,1).onClick(v);
    	}
    }

    RedeemClickListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    final DetailFragment fragment;
}
