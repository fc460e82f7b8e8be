/*
 * A touch sets slidePauseTicks to 1, so one FavCountdownTask tick passes without scrolling;
 * returning false lets the page still handle the touch.
 */
package com.bellania.vipworld.fragment;

import android.view.MotionEvent;
import android.view.View;

class FavPageTouchListener implements View.OnTouchListener {
    final FavFragment fragment;
    FavPageTouchListener(FavFragment f){
        fragment = f;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FavFragment.slidePauseTicks = 1;
        return false;
    }

}
