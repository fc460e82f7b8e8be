package com.bellania.vipworld.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

/**
 * Only the callback that receives loadedImage does anything. The other three callbacks are left
 * empty, so starting, failing or cancelling a load has no effect here.
 */
class CenterImageLoadListener implements com.a.a.b.a.d {

    final MainActivity activity;

    CenterImageLoadListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        Log.v("", "img center loaded = " + imageUri);

        // The action bar is redrawn only while emptyTitle is set. It then uses the stored
        // currentTitle and selectType, so both must already be assigned before the image finishes.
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
