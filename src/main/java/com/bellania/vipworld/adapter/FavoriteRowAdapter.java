/*
 * Builds list rows for ContentItem entries. Each row gets the title, the date range, the like
 * count, the location, a capped distance and a red or grey favourite icon, picked by the store's
 * isFavorite for the item's ctid. The row image loads asynchronously. Adding an observer also
 * registers a FavoriteUpdateReceiver, and removing one unregisters the receiver held in
 * favReceiver. favIcon, likeView and currentCtid are overwritten by every getView, so they refer
 * to the row built most recently.
 */
package com.bellania.vipworld.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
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
import com.bellania.vipworld.model.ContentItem;

import java.util.ArrayList;

public class FavoriteRowAdapter extends BaseAdapter {

    Context context;
    ArrayList<ContentItem> items;
    ImageView favIcon;
    /**
     * Assigned in getView, so it is null until the first row has been built.
     */
    com.bellania.vipworld.manager.WhatsaleDatabaseHelper favoriteStore;
    com.bellania.vipworld.manager.SharedPrefManager appSettings;

    private DisplayImageOptions displayOptions;

    TextView likeView;

    /**
     * Holds the receiver from the latest registerDataSetObserver. unregisterDataSetObserver passes
     * this same instance to unregisterReceiver.
     */
    private BroadcastReceiver favReceiver;

    /**
     * ctid of the row built most recently, not of any row the user touched.
     */
    int currentCtid;

    public FavoriteRowAdapter(Context context, ArrayList<ContentItem> items){
        super();
        this.context = context;
        this.items = items;

    }

    /**
     * Listens for UPDATE_FAV_ICON and UPDATE_LIKE_LIST in the default category, handled by
     * FavoriteUpdateReceiver. The receiver is registered while a list observes this adapter.
     */
    private void registerFavReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addAction("com.example.app.UPDATE_FAV_ICON");
        filter.addAction("com.example.app.UPDATE_LIKE_LIST");
        this.favReceiver = new FavoriteUpdateReceiver(this);
        this.context.registerReceiver(favReceiver, filter);
    }


    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The observer is added first, then the receiver is registered with the adapter's context.
        super.registerDataSetObserver(observer);
        registerFavReceiver();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        this.context.unregisterReceiver(favReceiver);
    }

    @Override
    public int getCount() {
        Log.v("", "size = " + this.items.size());
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and getItemId returns 0, so callers must read the list itself to get a
        // row's data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // The inflater is looked up and a new row inflated on every call. convertView is ignored,
        // so rows are never recycled.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.tab_row, parent, false);

        this.appSettings = com.bellania.vipworld.manager.SharedPrefManager.getInstance(this.context);
        // Must be assigned before the isFavorite check below, which uses it for the same row.
        this.favoriteStore = com.bellania.vipworld.manager.WhatsaleDatabaseHelper.getInstance(this.context);

        // Rebuilt for every row. Corners are rounded by 10 px, RGB_565 uses 2 bytes per pixel
        // instead of 4, loading waits 500 ms behind the placeholder icon, and images are cached in
        // memory and on disk.
        this.displayOptions = new DisplayImageOptions.Builder()
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10)).resetViewBeforeLoading(false).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(500)
                .showImageOnLoading(R.drawable.vip_featured_df_icon).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).cacheOnDisk(true).cacheInMemory(true).build();


        TextView title = (TextView) row.findViewById(R.id.content_text_th);
        title.setText(this.items.get(pos).getTitle());

        TextView datetime = (TextView) row.findViewById(R.id.content_date);
        // Example: a start of "1 Jan" and an end of "5 Jan" show as "1 Jan - 5 Jan".
        datetime.setText(this.items.get(pos).getStartDate() + " - " + this.items.get(pos).getEndDate());

        this.likeView = (TextView) row.findViewById(R.id.content_like);
        // Prefixing "" turns the int into text. TextView.setText(int) would read the number as a
        // string resource id.
        likeView.setText("" + this.items.get(pos).getLikeCount());

        TextView location = (TextView) row.findViewById(R.id.content_location);
        location.setText(this.items.get(pos).getLocation());

        TextView distance = (TextView) row.findViewById(R.id.content_distance);
        float dist = this.items.get(pos).getDistance();
        // Example: 1000.0 shows "999+", 999.0 shows "999.0" and 12.34 shows "12.3". String.format
        // uses the default locale, so the decimal mark can be a comma.
        if (dist > 999) {
            distance.setText("999+");
        } else {
            distance.setText(String.format("%.1f", dist));
        }

        // Kept in a field, so it always points at the last row's icon.
        this.favIcon = (ImageView) row.findViewById(R.id.fav_icon_content);

        this.currentCtid = this.items.get(pos).getCtid();

        Log.v("", "asdf 1 : ctid : " + this.currentCtid);

        if(this.favoriteStore.isFavorite(this.items.get(pos).getCtid())){
            this.favIcon.setImageResource(R.drawable.vip_ipad_detail_bg_icon_favorite_rad);

        } else {
            this.favIcon.setImageResource(R.drawable.vip_ipad_detail_bg_icon_favorite_gray);


        }


        ImageView titleImg = (ImageView) row.findViewById(R.id.content_image);

        // displayImage returns at once and fills titleImg later. The placeholder shows until the
        // image arrives.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(this.items.get(pos).getImageUrl().toString(), titleImg, this.displayOptions);
        return row;
    }
}
