/*
 * Shows one slide image of an ad carousel. newInstance packs the position, scale and slide list
 * into the fragment's arguments. onCreateView inflates the layout, finds the image view and calls
 * loadAd, which reads those arguments back and hands the slide's URL to Universal Image Loader. A
 * click on the image goes to an AdsItemClickListener that holds this fragment.
 */
package com.bellania.vipworld.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bellania.vipworld.R;
import com.bellania.vipworld.model.SlideImageItem;
import com.bellania.vipworld.manager.WhatsaleDatabaseHelper;

import java.util.ArrayList;

public class AdsFragment extends BaseFragment
{
	 private DisplayImageOptions displayOptions;
	 
	ImageView adsImage;
	int position;
	float scale;
	ArrayList<SlideImageItem> slides;
	WhatsaleDatabaseHelper database;
	
	private int[] placeholderIds = new int[] {R.drawable.aaa, R.drawable.bbb, R.drawable.ccc};
	
	/**
	 * The arguments travel in a Bundle so they survive fragment recreation. SlideImageItem must be
	 * serializable for the bundle to be saved.
	 */
	public static Fragment newInstance(Activity context, int pos,float scale,ArrayList<SlideImageItem> slides)
	{
	    Bundle b = new Bundle();
	    b.putInt("pos", pos);
	    b.putFloat("scale", scale);
	    b.putSerializable("slideDaos", slides);

	    return Fragment.instantiate(context, AdsFragment.class.getName(), b);
	}
	
	
    public void loadAd()
    {
		// Reads the values stored by newInstance, so this fragment must be created through it, and
		// slides is expected to hold an entry at position.
		position = this.getArguments().getInt("pos");
		scale = this.getArguments().getFloat("scale");
		slides = (ArrayList<SlideImageItem>) this.getArguments().getSerializable("slideDaos");
		database = WhatsaleDatabaseHelper.getInstance(getActivity());
		
		Log.v("", "fafee : " + slides.get(position).getImageUrl());
		Log.v("", "fafee : " + slides.get(position).getSortOrder());
		
		// A negative position falls back to the first slide.
		if(position<0)
		{
			position = 0;
		}

		
		// The placeholder drawable shows while the image loads. Caching in memory and on disk lets
		// a later display of the same URL reuse the image instead of downloading it again.
		this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.vip_ipad_featured_df_highlight).cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(slides.get(position).getImageUrl(), this.adsImage, this.displayOptions);
		
		

		this.adsImage.setOnClickListener(new AdsItemClickListener(AdsFragment.this));
    }


	  @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	  {
		  View v = inflater.inflate(R.layout.ads_fragment, container, false);
		  // With no parent container no view is returned, so loadAd never runs.
		  if (container == null)
			{
				return null;
			}
			else
			{
				Log.v("", "Check 2");

			}
		  // adsImage must be set before loadAd, which loads the image into it and attaches its
		  // click listener.
		  this.adsImage = (ImageView) v.findViewById(R.id.imgAds);
		  loadAd();
		  return v;
	  }
}
