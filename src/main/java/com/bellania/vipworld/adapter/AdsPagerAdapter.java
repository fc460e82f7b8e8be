/*
 * Serves slide pages to a ViewPager as AdsFragment instances built over a short SlideImageItem
 * list. It reports 5000 pages so the pager can be scrolled a long way in either direction, and it
 * folds each page index onto a list slot. The same object also listens to the pager. A new drag
 * arms scrollPending in onPageScrollStateChanged, and the next onPageScrolled calls getItem once
 * for a neighbouring index.
 */
package com.bellania.vipworld.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.bellania.vipworld.customView.AdsLinearLayout;
import com.bellania.vipworld.fragment.AdsFragment;
import com.bellania.vipworld.model.SlideImageItem;

import java.util.ArrayList;

public class AdsPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    int position = 0;
    private FragmentManager fragmentManager;
    private Activity activity;
    private boolean dragging;
    private boolean scrollPending;
    View container;
    ArrayList<SlideImageItem> items;
    private float scale;

    private AdsLinearLayout leftAdsLayout = null;
    private AdsLinearLayout rightAdsLayout = null;

    final Handler handler = new Handler();

    /**
     * Multiplied by 5 in getCount: 1000 × 5 = 5000 pages.
     */
    int pageCount = 1000;


    /**
     * items must hold at least one slide, because getItem takes the page index modulo its size and
     * a size of 0 throws ArithmeticException.
     */
    public AdsPagerAdapter(Activity activity, FragmentManager fm, View container, ArrayList<SlideImageItem> items) {
        super(fm);
        this.fragmentManager = fm;
        this.activity = activity;
        this.container = container;
        this.items = items;

    }


    @Override
    public Fragment getItem(int position) {

        // Reset to 1 on every call and passed to each new fragment unchanged.
        this.scale = 1;
        com.bellania.vipworld.manager.WhatsaleDatabaseHelper.getInstance(this.activity);

        // Maps any index to a slot of items (at most five, getSlideImages' limit). For example,
        // page 4997 with five slides gives 4997 % 5 = 2.
        int slot = position % this.items.size();

        Log.v("", "sssaa =" + slot);


        return AdsFragment.newInstance(this.activity, slot, this.scale, this.items);
    }


    @Override
    public int getCount() {
        com.bellania.vipworld.manager.WhatsaleDatabaseHelper.getInstance(this.activity);
        return pageCount * 5;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Acts once per armed drag. The first scroll callback compares the offset with 0.5, calls getItem
        // with the neighbouring index, then disarms.
        if (this.scrollPending) {

            // Example: at position 2500 with offset 0.2, getItem(2501) is called. With offset 0.7,
            // getItem(2499) is called instead.
            if (0.5f > positionOffset) {

                Log.v("", "sssaa going left");
                getItem(position + 1);
            } else {


                Log.v("", "sssaa going right");
                getItem(position - 1);
            }

            this.scrollPending = false;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // Only a change from not dragging to DRAGGING arms the scroll. Any other state, including
        // a repeated DRAGGING while already dragging, clears dragging, so the next DRAGGING arms
        // it again.
        if (!this.dragging && state == ViewPager.SCROLL_STATE_DRAGGING) {
            this.dragging = true;
            this.scrollPending = true;
        } else {
            this.dragging = false;
        }

    }
}
