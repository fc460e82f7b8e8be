/*
 * Fills grid cells from three parallel lists set by setData: a label, an image URL and a title for
 * each position. getCount follows labels, so imageUrls and titles must be at least as long. The
 * lists start null, so setData must run before the grid first asks for a count. Cells are reused
 * when convertView is given, and images load asynchronously with 13 px rounded corners.
 */
package com.bellania.vipworld.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.bellania.vipworld.R;

import java.util.ArrayList;

public class LabelGridAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> labels;
    ArrayList<String> imageUrls;
    ArrayList<String> titles;

    private DisplayImageOptions displayOptions;


    public LabelGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the three references as given. No observer is notified here, so an attached grid
     * redraws only when something else triggers it.
     */
    public void setData(ArrayList<String> labels, ArrayList<String> urls, ArrayList<String> titles){
        this.imageUrls = urls;
        this.labels = labels;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return this.labels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and getItemId returns 0, so callers must read the lists themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Rebuilt for every cell: 13 px corners, a 500 ms delay behind the placeholder icon,
        // RGB_565, and both caches.
        this.displayOptions = new DisplayImageOptions.Builder()
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(13)).resetViewBeforeLoading(false).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(500)
                .showImageOnLoading(R.drawable.vip_featured_df_icon).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).cacheOnDisk(true).cacheInMemory(true).build();

        if (convertView == null) {

            // A null root drops the layout params of grid_item's root view.
            grid = inflater.inflate(R.layout.grid_item, null);
        } else {
            grid = convertView;
        }
        // A recycled cell is filled again for its new position.
            TextView textView = (TextView) grid
                    .findViewById(R.id.grid_text);
            ImageView imageView = (ImageView) grid
                    .findViewById(R.id.grid_image);
            TextView titleView = (TextView) grid
                    .findViewById(R.id.item_title);
            // Label, image and title for this position all come from the same index in the three
            // lists.
            textView.setText(this.labels.get(position).toString());

            Log.v("", "fwowqqq : " + this.imageUrls.get(position).toString());

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(this.imageUrls.get(position).toString(), imageView, this.displayOptions);

            titleView.setText(this.titles.get(position));

        return grid;
    }

}
