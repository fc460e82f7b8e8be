package com.bellania.vipworld.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class ShareClickListener implements OnClickListener {
    @Override
    public void onClick(View v) {
    	// Same call as ShareAltClickListener; InstagramShareListener passes 1 instead.
    	fragment.shareImage(0);
    }

    ShareClickListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    final DetailFragment fragment;
}
