/*
 * Opens the detail screen for the AdsFragment slide now shown, mapping the slide's URL to a slide
 * id, then that id to a content id passed on as "ctid".
 */
package com.bellania.vipworld.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.bellania.vipworld.constant.ScreenTag;
import com.bellania.vipworld.manager.FragmentNavigator;

class AdsItemClickListener implements View.OnClickListener {
    final AdsFragment fragment;
    AdsItemClickListener(AdsFragment f){
        fragment =f;
    }
     @Override
     public void onClick(View v) {
            // fragment.position picks the current slide, so it must be a valid index into
            // fragment.slides when a click arrives.
            int sid = fragment.database.getSlideIdByUrl(fragment.slides.get(fragment.position).getUrl());
            Log.v("", "aaaaff sidByUrl = " + sid);
            int ctid = fragment.database.getContentIdBySlideId(sid);
            Log.v("", "aaaaff ctid = " + ctid);
            Bundle bundle = new Bundle();
            bundle.putInt("ctid", ctid);
            Log.v("", "ctid = " + ctid);
            FragmentNavigator.getInstance(fragment.getActivity()).navigate(ScreenTag.DETAIL,
                    bundle, 1);
        }
}
