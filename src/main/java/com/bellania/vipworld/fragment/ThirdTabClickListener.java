/*
 * Tab click handler that moves MainFragment's main pager to its third page, index 2.
 */
package com.bellania.vipworld.fragment;

import android.view.View;

class ThirdTabClickListener implements View.OnClickListener {
	final MainFragment fragment;

	ThirdTabClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.mainPager.setCurrentItem(2);
	}
}
