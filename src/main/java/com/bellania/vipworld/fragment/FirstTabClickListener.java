/*
 * Tab click handler that moves MainFragment's main pager to its first page, index 0.
 */
package com.bellania.vipworld.fragment;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
	final MainFragment fragment;

	FirstTabClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.mainPager.setCurrentItem(0);
	}
}
