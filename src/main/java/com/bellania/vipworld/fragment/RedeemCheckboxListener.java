/*
 * Toggles the redeem dialog's checkbox image and the matching prefs flag together on each tap.
 */
package com.bellania.vipworld.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.bellania.vipworld.R;

class RedeemCheckboxListener implements OnClickListener {
    @Override
    public void onClick(View v) {
    	// The stored flag, not the image, decides the new state. Once the flag is true,
    	// RedeemClickListener skips the dialog on later taps.
    	if(!redeemListener.fragment.prefs.isCheckBox()){
    		checkbox.setImageResource(R.drawable.checkbox_active);
    		redeemListener.fragment.prefs.setCheckBox(true);
    	} else {
    		checkbox.setImageResource(R.drawable.checkbox_normal);
    		redeemListener.fragment.prefs.setCheckBox(false);
    	}
    }

    RedeemCheckboxListener(RedeemClickListener redeemListener, ImageView checkbox) {
    	this.redeemListener = redeemListener;
        this.checkbox = checkbox;
    }
    
    final RedeemClickListener redeemListener;
    final ImageView checkbox;
}
