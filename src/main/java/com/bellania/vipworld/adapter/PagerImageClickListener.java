/*
 * Click handler that ImagePagerAdapter attaches to each pager image. Its onClick is empty, so
 * tapping an image does nothing.
 */
package com.bellania.vipworld.adapter;

import android.view.View;

class PagerImageClickListener implements View.OnClickListener {

    final ImagePagerAdapter pagerAdapter;

    PagerImageClickListener(final ImagePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onClick(View v) {

    }
}
