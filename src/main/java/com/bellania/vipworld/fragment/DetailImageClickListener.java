/*
 * Opens DetailImageActivity for a tapped image, handing over the whole image list and the tapped
 * index.
 */
package com.bellania.vipworld.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellania.vipworld.activity.DetailImageActivity;

import java.util.ArrayList;

class DetailImageClickListener implements AdapterView.OnItemClickListener {
	final DetailFragment fragment;
	/**
	 * Raw ArrayList; putStringArrayListExtra below expects its elements to be strings.
	 */
	final ArrayList imgList;

	DetailImageClickListener(DetailFragment fragment, ArrayList imgList) {
		this.fragment = fragment;
		this.imgList = imgList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.getActivity(), DetailImageActivity.class);
		intent.putStringArrayListExtra("imgList", imgList);
		// position lets the viewer start at the tapped entry of imgList, e.g. the third thumbnail
		// gives position 2.
		intent.putExtra("position", position);
		fragment.startActivity(intent);
	}
}
