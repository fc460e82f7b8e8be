/*
 * Feeds a horizontal list with at most 20 ContentItem cards, each showing a title, a subtitle and
 * a rounded cover image. Rows are recycled through a HorizontalRowHolder stored in the view tag.
 * The image and both text views are sized from CoverSizeUtils only when a row is first inflated.
 * setItems replaces the backing list and notifies observers so the list redraws.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bellania.vipworld.R;
import com.bellania.vipworld.model.ContentItem;
import com.bellania.vipworld.util.CoverSizeUtils;

import java.util.ArrayList;

public class HorizontalListAdapter extends BaseAdapter {

    ArrayList<ContentItem> items;
    Activity activity;
    private LayoutInflater inflater;
    ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    int rowWidth;

    public HorizontalListAdapter(Activity activity, ArrayList<ContentItem> items) {
        super();
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(this.activity);
        imageLoader = ImageLoader.getInstance();

        // Built once here and shared by every row: 10 px corners, a 500 ms delay behind the
        // placeholder icon, RGB_565, and both caches.
        displayOptions = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(10)).resetViewBeforeLoading(false).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(500)
                .showImageOnLoading(R.drawable.vip_featured_df_icon).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true).cacheOnDisk(true).build();

        this.rowWidth = CoverSizeUtils.getLandscapeCoverSquareWidth(this.activity);

    }

    /**
     * Stores the given list reference itself. The notify call makes an attached list ask for
     * counts and views again.
     */
    public void setItems(ArrayList<ContentItem> contentItems) {
        this.items = contentItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the list: 35 items give 20 rows, 7 items give 7 and an empty list gives 0.
        return items.size() <= 20 ? items.size() : 20;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        HorizontalRowHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching it, so the row's layout params resolve
            // but the list decides where the row goes.
            convertView = inflater.inflate(R.layout.horizontal_row, viewGroup, false);

            holder = new HorizontalRowHolder(this);

            holder.title = (TextView)convertView.findViewById(R.id.horizontal_text1);
            holder.subtitle = (TextView)convertView.findViewById(R.id.horizontal_text2);
            holder.image = (ImageView)convertView.findViewById(R.id.horizontal_logo);

            // Width comes from the default square width and height from the scaled default width.
            // The title and subtitle share the image's width.
            int viewWidth = CoverSizeUtils.getDefaultCoverSquareWidth(this.activity);
            int viewHeight = CoverSizeUtils.getScaledDefaultCoverWidth(this.activity);

            FrameLayout.LayoutParams imageParam = new FrameLayout.LayoutParams(viewWidth, viewHeight);
            holder.image.setLayoutParams(imageParam);

            FrameLayout.LayoutParams titleParam = new FrameLayout.LayoutParams(viewWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            holder.title.setLayoutParams(titleParam);

            FrameLayout.LayoutParams subTitleParam = new FrameLayout.LayoutParams(viewWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            holder.subtitle.setLayoutParams(subTitleParam);

            // The holder rides in the tag, so later recycled rows skip the lookups and the sizing
            // above.
            convertView.setTag(holder);
        } else {
            // A recycled row keeps the sizes set when it was inflated. Only its text and image are
            // replaced below.
            holder = (HorizontalRowHolder) convertView.getTag();
        }
        Log.v("", "Fefef 1 : " + this.items.get(position).getTitle() );
        holder.title.setText(this.items.get(position).getTitle());
        holder.subtitle.setText(this.items.get(position).getSubtitle());
        // ImageLoader ties the request to holder.image, so a recycled row's earlier load is
        // replaced by this position's image.
        this.imageLoader.displayImage(this.items.get(position).getImageUrl(), holder.image, this.displayOptions);

        return convertView;
    }

}
