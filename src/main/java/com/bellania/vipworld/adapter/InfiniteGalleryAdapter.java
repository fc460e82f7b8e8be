/*
 * Feeds a Gallery an almost endless strip of thumbnails by reporting Integer.MAX_VALUE items and
 * folding each position onto the paths array with modulo. Each file is decoded on first use and
 * cached in drawables, so later positions that land on the same slot reuse that bitmap. A new
 * ImageView of fixed thumbnail size is built on every call.
 */
package com.bellania.vipworld.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bellania.vipworld.util.DimensionUtils;

public class InfiniteGalleryAdapter extends BaseAdapter {

    /**
     * File paths passed to BitmapFactory.decodeFile. Slot i of drawables caches the image from
     * paths[i].
     */
    private final String[] paths;

    /**
     * Same length as paths. A slot stays null until its file has been decoded.
     */
    private Drawable[] drawables;

    private int thumbHeight;

    private int thumbWidth;

    private Context context;

    public InfiniteGalleryAdapter(Context context, String[] paths) {
        this.context = context;
        this.paths = paths;
        this.drawables = new Drawable[paths.length];

    }

    @Override
    public int getCount() {
        // With Integer.MAX_VALUE items, each position is mapped back onto paths in getView.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, because items repeat and have no object of their own.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view;

        // An empty paths array gets a blank view, which also avoids taking a modulo by zero.
        if (paths.length == 0) {
            view = createImageView();
        } else {

            int index;
            try {
                // Example: with 3 paths, position 7 gives 7 % 3 = 1 and shows the second file.
                index = position % paths.length;
                if (drawables[index] == null) {
                    String path = paths[index];
                    BitmapDrawable drawable;
                    // decodeFile returns null for a file it cannot read. That null bitmap is
                    // stored too, so the slot shows nothing and is not decoded again.
                    drawable = new BitmapDrawable(BitmapFactory.decodeFile(path));
                    drawable.setAntiAlias(true);
                    drawables[index] = drawable;
                }
            } catch (OutOfMemoryError e) {
                // The slot stays null after an out-of-memory error, so a later call for it tries
                // to decode again.
                Log.e("InfiniteGalleryCachedAdapter", "Out of memory decoding image. Using empty view.", e);
                return createImageView();
            }
            // A new view is built on every call and convertView is never reused.
            view = createImageView();
            view.setImageDrawable(drawables[index]);
        }

        return view;
    }

    private ImageView createImageView() {
        ensureThumbSize();
        final ImageView imageView;
        imageView = new ImageView(context);
        imageView.setLayoutParams(new Gallery.LayoutParams(thumbWidth, thumbHeight));
        // CENTER_INSIDE fits the whole image inside the thumbnail without enlarging it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }

    private void ensureThumbSize() {
        // Zero means not yet computed. The size is worked out on the first view, then kept.
        if (thumbWidth == 0 || thumbHeight == 0) {
            thumbWidth = DimensionUtils.dpToPx(context, 120);
            thumbHeight = DimensionUtils.dpToPx(context, 80);
        }
    }
}
