/*
 * Caches the image view of one grid cell so ImageGridAdapter can reuse it.
 */
package com.bellania.vipworld.adapter;

import android.widget.ImageView;

class ImageGridHolder {

    ImageView imageView;
    final ImageGridAdapter adapter;

    ImageGridHolder(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }
}
