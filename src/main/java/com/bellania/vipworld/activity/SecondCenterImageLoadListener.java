package com.bellania.vipworld.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

/**
 * Behaves the same as CenterImageLoadListener. Only a successful load with loadedImage acts, and
 * the remaining callbacks do nothing.
 */
class SecondCenterImageLoadListener implements com.a.a.b.a.d {

    final MainActivity activity;

    SecondCenterImageLoadListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        Log.v("", "img center loaded = " + imageUri);

        // The action bar is redrawn from currentTitle and selectType only while emptyTitle is
        // true. Otherwise a finished image leaves the bar untouched.
        if(this.activity.emptyTitle){
            this.activity.showActionBarContent(this.activity.currentTitle, this.activity.selectType);
        }
    }

    @Override
    public void a(String imageUri, View view, com.a.a.b.a.a_2 reason) {
    }

    @Override
    public void b(String imageUri, View view) {
    }
}
