/*
 * Pages through image URLs in a ViewPager, one TouchImageView per page, inflated from
 * img_pager_item. instantiateItem adds the inflated layout to the pager and returns it as the page
 * key. isViewFromObject matches a view against that key, and destroyItem removes it again. Images
 * load asynchronously with a 300 ms fade-in over a black placeholder, and each image gets a
 * PagerImageClickListener.
 */
package com.bellania.vipworld.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.bellania.vipworld.R;
import com.bellania.vipworld.customView.TouchImageView;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {



    Context context;
    LayoutInflater inflater;
    ArrayList<String> imageUrls;
    DisplayImageOptions displayOptions;

    public ImagePagerAdapter(Context context, ArrayList<String> imageUrls){
        this.context = context;
        this.imageUrls = imageUrls;
    }


    @Override
    public int getCount() {
        return this.imageUrls.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The default returns POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild pages
        // that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the inflated layout itself, so the root of img_pager_item must be a
        // RelativeLayout or this cast throws ClassCastException.
        return view == ((RelativeLayout)object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView((RelativeLayout)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Not attached during inflation. The layout is added to the pager explicitly just before
        // it is returned.
        View pagerItemLayout = this.inflater.inflate(R.layout.img_pager_item,container,false);
        TouchImageView imageView = (TouchImageView)pagerItemLayout.findViewById(R.id.imgview_pager_item);

        // Rebuilt for each page: black placeholder, 500 ms delay, RGB_565, memory and disk caches.
        this.displayOptions = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(300)).resetViewBeforeLoading(false).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(500)
                .showImageOnLoading(android.R.color.black).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true).cacheOnDisk(true).build();


        // Asynchronous: the page is returned at once and the image fills in later.
        ImageLoader.getInstance().displayImage(this.imageUrls.get(position).toString(), imageView, this.displayOptions);

        imageView.setOnClickListener(new PagerImageClickListener(this));

        ((ViewPager)container).addView(pagerItemLayout);
        return pagerItemLayout;
    }
}
