package com.bellania.vipworld.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bellania.vipworld.constant.ScreenTag;
import com.bellania.vipworld.manager.FragmentNavigator;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final MenuFragment fragment;

	MenuItemClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The clicked position indexes categoryIdList and image2List directly. Both lists must be in the
	 * adapter's order and at least as long as it, or get throws.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putInt("cid", fragment.categoryIdList.get(position));
		bundle.putString("imageIconCenter", fragment.image2List.get(position));
		// The id is read again here only for the log line.
		Log.v("TESTKA", "bundle put int = "
				+ fragment.categoryIdList.get(position));
		FragmentNavigator nav = FragmentNavigator.getInstance(fragment
				.getActivity());
		nav.navigate(ScreenTag.TYPE, bundle, 1);
	}
}
