/*
 * Opens the content screen for a tapped type through FragmentNavigator, passing its id and centre
 * icon from the fragment's lists plus the previous image.
 */
package com.bellania.vipworld.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bellania.vipworld.constant.ScreenTag;
import com.bellania.vipworld.manager.FragmentNavigator;

class TypeItemClickListener implements AdapterView.OnItemClickListener {
	final TypeFragment fragment;

	TypeItemClickListener(TypeFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The clicked position must index idList and imageList2 in adapter order. LoadTypeTask fills them
	 * together at the same index.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putInt("tid", fragment.idList.get(position));
		bundle.putString("imageIconCenter", fragment.imageList2.get(position));
		// previousImage is passed on unchanged as imageIconCenterPrevious.
		bundle.putString("imageIconCenterPrevious",
				fragment.previousImage);
		Log.v("", "tid = " + fragment.idList.get(position));
		FragmentNavigator nav = FragmentNavigator.getInstance(fragment
				.getActivity());
		nav.navigate(ScreenTag.CONTENT, bundle, 1);
	}
}
