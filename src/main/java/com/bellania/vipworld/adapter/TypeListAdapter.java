/*
 * Grid adapter over three parallel lists. getCount uses the size of namesTh, and getView reads
 * index n from all three lists and gives the image URL to the shared ImageLoader with cached
 * options. updateData replaces all three lists at once and redraws.
 */
package com.bellania.vipworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellania.vipworld.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Lists the types of a category: row n shows namesTh[n], namesEn[n] and the image imageUrls[n].
 */
public class TypeListAdapter extends BaseAdapter {
    Context context;
    /**
     * namesTh, namesEn and imageUrls must have the same length; a shorter namesEn or imageUrls
     * throws IndexOutOfBoundsException in getView.
     */
    ArrayList<String> namesTh;
    ArrayList<String> namesEn;
    ArrayList<String> imageUrls;

    private DisplayImageOptions displayOptions;

    public TypeListAdapter(Context context, ArrayList<String> namesTh, ArrayList<String> namesEn, ArrayList<String> imageUrls) {
        this.context = context;
        this.namesTh = namesTh;
        this.namesEn = namesEn;
        this.imageUrls = imageUrls;
        // Rows show vip_featured_df_icon while loading, and images are kept in memory and on disk,
        // so scrolling back reuses them.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.vip_featured_df_icon).cacheOnDisk(true).cacheInMemory(true).build();
    }

    /**
     * The new lists are used as given, and notifyDataSetChanged makes the grid ask for its count
     * and rows again.
     */
    public void updateData(ArrayList<String> namesTh, ArrayList<String> namesEn, ArrayList<String> imageUrls) {
        this.namesTh = namesTh;
        this.namesEn = namesEn;
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.namesTh.size();
    }

    @Override
    public Object getItem(int position) {
        return this.namesTh.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across updateData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row keeps its old views; every field is set again below, so no value from its
        // previous position stays.
        if (row == null) {
            row = LayoutInflater.from(this.context).inflate(R.layout.grid_item, parent, false);
        }
        ((TextView) row.findViewById(R.id.grid_text)).setText(this.namesTh.get(position));
        ((TextView) row.findViewById(R.id.item_title)).setText(this.namesEn.get(position));
        ImageLoader.getInstance().displayImage(this.imageUrls.get(position), (ImageView) row.findViewById(R.id.grid_image), this.displayOptions);
        return row;
    }
}
