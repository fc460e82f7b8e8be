package com.bellania.vipworld.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Only the callback that receives loadedImage does anything. The other three callbacks are left
 * empty, so starting, failing or cancelling a load has no effect here.
 */
class CenterImageLoadListener implements ImageLoadingListener {

    final MainActivity activity;

    CenterImageLoadListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Log.v("", "img center loaded = " + imageUri);

        // The action bar is redrawn only while centerImageLoading is set. It then uses the stored
        // currentImageUrl and selectType, so both must already be assigned before the image
        // finishes.
        if(this.activity.centerImageLoading){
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
