/*
 * Shows a grid of images from a list of URL strings. Each image sits in a CoverImageViewSquare,
 * sized when a cell is first made from CoverSizeUtils' portrait square width and scaled cover
 * width. Cells are recycled through an ImageGridHolder kept in the view tag. Every call passes the
 * position's URL to ImageLoader, which fades the image in over 300 ms.
 */
package com.bellania.vipworld.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.bellania.vipworld.R;
import com.bellania.vipworld.customView.CoverImageViewSquare;
import com.bellania.vipworld.util.CoverSizeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    private DisplayImageOptions displayOptions;

    Activity activity;
    ArrayList<String> items;

    /**
     * Computed once in the constructor and applied to every new cell, so all cells share one size.
     */
    int imageWidth;
    int imageHeight;

    ImageLoader imageLoader;

    public ImageGridAdapter(Activity activity, ArrayList<String> items) {
        super();

        this.activity = activity;
        this.items = items;

        imageWidth = CoverSizeUtils.getPortraitCoverSquareWidth(activity);
        imageHeight = CoverSizeUtils.getScaledCoverWidth(activity);

        imageLoader = ImageLoader.getInstance();
        // A dark grey colour shows during the 500 ms delay and while loading. Images are decoded
        // as RGB_565 and cached in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(300)).resetViewBeforeLoading(false).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(500)
                .showImageOnLoading(android.R.color.darker_gray).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageGridHolder holder;

        if (convertView == null) {

            // A null root drops the layout params of img_item's root view. The image view gets
            // explicit params just below.
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.img_item, null);
            holder = new ImageGridHolder(this);
            holder.imageView = (CoverImageViewSquare)convertView.findViewById(R.id.content_item_img);

            // FrameLayout params of imageWidth × imageHeight, set only here, so recycled cells
            // keep this size.
            holder.imageView.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, imageHeight));

            // Logged only when a new cell is inflated, not when one is recycled.
            Log.v("", "fwowqqq : " + items.get(position).toString());

            convertView.setTag(holder);
        } else {
            holder = (ImageGridHolder)convertView.getTag();
        }

        // Runs for new and recycled cells alike, so a recycled cell always gets the URL of its
        // current position.
        ImageLoader.getInstance().displayImage(items.get(position).toString(), holder.imageView, displayOptions);

        return convertView;
    }
}
