/*
 * Forwards a tap on the Instagram share control to DetailFragment.shareImage with mode 1, then
 * logs the tap.
 */
package com.bellania.vipworld.fragment;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

class InstagramShareListener implements OnClickListener {
    @Override
    public void onClick(View view) {
    	// Passes 1; LineShareListener and TwitterShareListener pass 0.
    	fragment.shareImage(1);
    	// Logged at verbose level with an empty tag.
    	Log.v("", "click ig share");
    }

    InstagramShareListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    final DetailFragment fragment;
}
