package com.bellania.vipworld.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.bellania.vipworld.R;
import com.bellania.vipworld.customView.CoverImageViewSquare;
import com.bellania.vipworld.util.CoverSizeUtils;

import java.util.ArrayList;

/**
 * All cells share one size, computed once in the constructor from CoverSizeUtils, so a change of
 * screen metrics needs a new adapter.
 */
public class ImageGridAdapter extends BaseAdapter {

    private d_2 displayOptions;

    Activity activity;
    ArrayList<String> items;

    int imageWidth;
    int imageHeight;

    com.a.a.b.g imageLoader;

    public ImageGridAdapter(Activity activity, ArrayList<String> items) {
        super();

        this.activity = activity;
        this.items = items;

        imageWidth = CoverSizeUtils.getPortraitCoverSquareWidth(activity);
        // The height comes from getScaledCoverWidth, not from a height helper. Width and height
        // therefore follow two different width calculations.
        imageHeight = CoverSizeUtils.getScaledCoverWidth(activity);

        imageLoader = com.a.a.b.g.a();
        displayOptions = new f_2()
                .a(new com.a.a.b.c.b(300)).a(false).d(false).a(Bitmap.Config.RGB_565).b(500)
                .a(android.R.color.darker_gray).a(com.a.a.b.a.e.EXACTLY_STRETCHED).c(true).b(true).a();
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ImageGridHolder holder;

        // Only a freshly inflated cell is sized and given a holder. A recycled cell takes its
        // holder back from the tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(this.activity).inflate(R.layout.img_item, null);
            holder = new ImageGridHolder(this);
            holder.imageView = (CoverImageViewSquare)convertView.findViewById(R.id.content_item_img);

            holder.imageView.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, imageHeight));

            Log.v("", "fwowqqq : " + items.get(position).toString());

            convertView.setTag(holder);
        } else {
            holder = (ImageGridHolder)convertView.getTag();
        }

        // Runs for new and recycled cells alike, so a reused cell is always pointed at the URL of
        // its current position.
        com.a.a.b.g.a().a(items.get(position).toString(), holder.imageView, displayOptions);

        return convertView;
    }
}
