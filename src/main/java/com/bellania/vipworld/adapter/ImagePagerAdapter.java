package com.bellania.vipworld.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ae;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.bellania.vipworld.R;
import com.bellania.vipworld.customView.TouchImageView;

import java.util.ArrayList;

/**
 * One zoomable page per entry in imageUrls, so the page count always equals imageUrls.size().
 */
public class ImagePagerAdapter extends ae {



    Context context;
    LayoutInflater inflater;
    ArrayList<String> imageUrls;
    d_2 displayOptions;

    public ImagePagerAdapter(Context context, ArrayList<String> imageUrls){
        this.context = context;
        this.imageUrls = imageUrls;
    }


    @Override
    public int b() {
        return this.imageUrls.size();
    }

    @Override
    public int a(Object object) {
        return super.a(object);
    }

    @Override
    public boolean a(View view, Object object) {
        // The object handed around for a page is its inflated root. A view matches only that same
        // root, and the cast requires the root to be a RelativeLayout.
        return view == ((RelativeLayout)object);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView((RelativeLayout)object);
    }

    @Override
    public Object a(ViewGroup container, int position) {
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new page is inflated on every call, added to the container and returned. That return
        // value is what the matching and removal methods cast back to RelativeLayout.
        View pagerItemLayout = this.inflater.inflate(R.layout.img_pager_item,container,false);
        TouchImageView imageView = (TouchImageView)pagerItemLayout.findViewById(R.id.imgview_pager_item);

        // Pages load with a black placeholder, where the grid uses dark gray.
        this.displayOptions = new f_2()
                .a(new com.a.a.b.c.b(300)).a(false).d(false).a(Bitmap.Config.RGB_565).b(500)
                .a(android.R.color.black).a(com.a.a.b.a.e.EXACTLY_STRETCHED).c(true).b(true).a();


        com.a.a.b.g.a().a(this.imageUrls.get(position).toString(), imageView, this.displayOptions);

        imageView.setOnClickListener(new PagerImageClickListener(this));

        ((ViewPager)container).addView(pagerItemLayout);
        return pagerItemLayout;
    }
}
