/*
 * A touch sets slidePauseTicks to 1, so the next FavCountdownTask tick skips advancing; returning
 * false leaves the event unconsumed.
 */
package com.bellania.vipworld.fragment;

import android.view.MotionEvent;
import android.view.View;

class FavListTouchListener implements View.OnTouchListener{
    final FavFragment fragment;
    FavListTouchListener(FavFragment f){
        fragment = f;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FavFragment.slidePauseTicks = 1;
        return false;
    }
}
