/*
 * Tab click handler that moves MainFragment's main pager to its second page, index 1.
 */
package com.bellania.vipworld.fragment;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
	final MainFragment fragment;

	SecondTabClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.mainPager.setCurrentItem(1);
	}
}
