package com.bellania.vipworld.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g;
import com.bellania.vipworld.R;
import com.bellania.vipworld.model.ArticleItem;
import com.bellania.vipworld.manager.ContentDatabaseHelper;

import java.util.ArrayList;

/**
 * Shows one slide image from the list passed to newInstance, and tapping the image is handled by
 * AdsItemClickListener.
 */
public class AdsFragment extends BaseFragment
{
	 private d_2 displayOptions;
	 
	ImageView adsImage;
	int position;
	float scale;
	ArrayList<ArticleItem> slides;
	ContentDatabaseHelper database;
	
	private int[] placeholderIds = new int[] {R.drawable.aaa, R.drawable.bbb, R.drawable.ccc};
	
	/**
	 * The arguments travel in a Bundle so they survive fragment recreation. ArticleItem must be
	 * serializable for the bundle to be saved.
	 */
	public static Fragment newInstance(Activity context, int pos,float scale,ArrayList<ArticleItem> slides)
	{
	    Bundle b = new Bundle();
	    b.putInt("pos", pos);
	    b.putFloat("scale", scale);
	    b.putSerializable("slideDaos", slides);

	    return Fragment.instantiate(context, AdsFragment.class.getName(), b);
	}
	
	
    public void loadAd()
    {
		// pos must be a valid index into slides, because the entry is read straight away.
		position = this.getArguments().getInt("pos");
		scale = this.getArguments().getFloat("scale");
		slides = (ArrayList<ArticleItem>) this.getArguments().getSerializable("slideDaos");
		database = ContentDatabaseHelper.getInstance(getActivity());
		
		Log.v("", "fafee : " + slides.get(position).getImageUrl());
		Log.v("", "fafee : " + slides.get(position).getSortOrder());
		
		if(position<0)
		{
			position = 0;
		}

		
		this.displayOptions = new f_2().a(R.drawable.vip_ipad_featured_df_highlight).c(true).b(true).a();
		g.a().a(slides.get(position).getImageUrl(), this.adsImage, this.displayOptions);
		
		

		this.adsImage.setOnClickListener(new AdsItemClickListener(AdsFragment.this));
    }


	  @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	  {
		  View v = inflater.inflate(R.layout.ads_fragment, container, false);
		  // With no container, the inflated view is discarded and loadAd never runs.
		  if (container == null)
			{
				return null;
			}
			else
			{
				Log.v("", "Check 2");

			}
		  // adsImage must be assigned before loadAd, which binds the image and the click listener
		  // to it.
		  this.adsImage = (ImageView) v.findViewById(R.id.imgAds);
		  loadAd();
		  return v;
	  }
}
