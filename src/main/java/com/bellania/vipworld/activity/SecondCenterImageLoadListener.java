/*
 * Listens for image loads and, on success, logs the URI and redraws the MainActivity action bar.
 * The start, failure and cancel callbacks are empty, so a failed or cancelled load leaves the bar
 * as it was.
 */
package com.bellania.vipworld.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SecondCenterImageLoadListener implements ImageLoadingListener {

    final MainActivity activity;

    SecondCenterImageLoadListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Log.v("", "img center loaded = " + imageUri);

        // The action bar is redrawn from currentImageUrl and selectType only while
        // centerImageLoading is true. Otherwise a finished image leaves the bar untouched.
        if(this.activity.centerImageLoading){
            // The bar is drawn from the activity's stored currentImageUrl, not from imageUri. If a
            // newer image was chosen meanwhile, the bar shows the newer one.
            this.activity.showActionBarContent(this.activity.currentImageUrl, this.activity.selectType);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
