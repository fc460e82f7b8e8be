package com.bellania.vipworld.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class ShareAltClickListener implements OnClickListener {
    @Override
    public void onClick(View v) {
    	// Behaves exactly like ShareClickListener: shareImage(0).
    	fragment.shareImage(0);
    }

    ShareAltClickListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    final DetailFragment fragment;
}
