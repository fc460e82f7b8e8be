/*
 * Closes the redeem dialog on OK, then runs FacebookShareListener in mode 1 for the fragment, the
 * same step RedeemClickListener takes once the preference is set.
 */
package com.bellania.vipworld.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class RedeemConfirmListener implements OnClickListener {
    @Override
    public void onClick(View v) {
    	// The dialog is dismissed before the share starts.
    	dialog.dismiss();
    	new FacebookShareListener(redeemListener.fragment ,1).onClick(v);
    }
    
    final RedeemClickListener redeemListener;
    final Dialog dialog;
    
    RedeemConfirmListener(RedeemClickListener redeemListener, Dialog dialog) {
    	this.redeemListener = redeemListener;
    	this.dialog = dialog;
    }
}
