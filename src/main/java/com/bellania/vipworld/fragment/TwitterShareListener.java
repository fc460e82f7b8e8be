/*
 * Forwards a click to the detail fragment's shareImage with argument 0, and keeps only the
 * fragment as state.
 */
package com.bellania.vipworld.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class TwitterShareListener implements OnClickListener {
    @Override
    public void onClick(View v) {
    	// Behaves exactly like LineShareListener: shareImage(0).
    	fragment.shareImage(0);
    }

    TwitterShareListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    final DetailFragment fragment;
}
