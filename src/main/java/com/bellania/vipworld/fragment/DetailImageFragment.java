/*
 * Shows a full-screen, swipeable pager of the image URLs passed in the "imgList" argument. It
 * opens at the index given by "position", and a circle indicator is tied to the pager. The action
 * bar is hidden on first creation and again each time the fragment resumes.
 */
package com.bellania.vipworld.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.CirclePageIndicator;
import com.bellania.vipworld.R;
import com.bellania.vipworld.adapter.ImagePagerAdapter;
import com.bellania.vipworld.customView.ExtendeddViewPager;

import java.util.ArrayList;

public class DetailImageFragment extends BaseFragment{
	
	PagerAdapter 				pagerAdapter;
	CirclePageIndicator 		pageIndicator;
	ArrayList<String> 			imageList;
	ExtendeddViewPager 			viewPager;
	
	@Override
	public void resumeContent() {
		super.resumeContent();
        setActionBarVisible(false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setActionBarVisible(false);

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.detail_image_pager, container,false);
		
		// Both arguments are read in onCreateView. A missing "position" gives 0, which opens on
		// the first image.
		imageList = getArguments().getStringArrayList("imgList");
		int position = getArguments().getInt("position");
		
		viewPager = (ExtendeddViewPager)v.findViewById(R.id.img_pager);
		pagerAdapter = new ImagePagerAdapter(getActivity(), imageList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(position);
		
		pageIndicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
		// The indicator is attached after the pager has its adapter, because it takes the page
		// count from the pager.
		pageIndicator.setViewPager(viewPager);

		return v;
	}
	
}
