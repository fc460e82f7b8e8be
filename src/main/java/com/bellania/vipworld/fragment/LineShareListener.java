/*
 * Forwards a click to the detail fragment's shareImage with argument 0, and keeps no state beyond
 * that fragment.
 */
package com.bellania.vipworld.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class LineShareListener implements OnClickListener {
    @Override
    public void onClick(View v) {
    	// Same call as TwitterShareListener; InstagramShareListener passes 1 instead.
    	fragment.shareImage(0);
    }

    LineShareListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    final DetailFragment fragment;
}
