/*
 * Full-screen image browser: onCreate reads the URL list from the intent, hands it to an
 * ImagePagerAdapter on the ExtendeddViewPager, then binds a CirclePageIndicator to that pager.
 */
package com.bellania.vipworld.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bellania.vipworld.R;
import com.bellania.vipworld.adapter.ImagePagerAdapter;
import com.bellania.vipworld.customView.ExtendeddViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * Full-screen pager over the detail screen's images (extra "imgList"), opened at the tapped one
 * (extra "position"), with the page dots under it.
 */
public class DetailImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_image_pager);

        ArrayList<String> imageList = getIntent().getStringArrayListExtra("imgList");
        ExtendeddViewPager viewPager = (ExtendeddViewPager) findViewById(R.id.img_pager);
        // The adapter is set before the indicator is bound, because CirclePageIndicator reads its
        // pages from the pager's adapter when it is bound.
        viewPager.setAdapter(new ImagePagerAdapter(this, imageList));

        // Binding with the position opens the pager there and puts the indicator on that dot.
        CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // A missing position extra falls back to 0, the first image.
        pageIndicator.setViewPager(viewPager, getIntent().getIntExtra("position", 0));
    }
}
