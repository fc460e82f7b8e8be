/*
 * Turns a tap on a row of TabNew's list into navigation. The row's ctid goes into a bundle under
 * "ctid", and FragmentNavigator opens the DETAIL screen with it.
 */
package com.bellania.vipworld.fragment.tabhost;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bellania.vipworld.constant.ScreenTag;
import com.bellania.vipworld.manager.FragmentNavigator;

/**
 * Opens the detail of the tapped row of TabNew.
 */
class NewContentClickListener implements AdapterView.OnItemClickListener {
	/**
	 * The tab whose contentList backs the clicked list.
	 */
	final TabNew fragment;

	NewContentClickListener(TabNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// position indexes fragment.contentList, the list the adapter was built from.
		bundle.putInt("ctid", fragment.contentList.get(position).getCtid());
		FragmentNavigator.getInstance(fragment.getActivity()).navigate(ScreenTag.DETAIL, bundle, 1);
	}
}
