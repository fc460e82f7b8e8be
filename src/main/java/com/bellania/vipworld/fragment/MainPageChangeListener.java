/*
 * Keeps MainFragment in step with its pager: on each selection it records the position in a static
 * field and the config store, moves the tab indicator, and shows the home icon and search item
 * only on page 0.
 */
package com.bellania.vipworld.fragment;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
	final MainFragment fragment;

	MainPageChangeListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {

	}

	@Override
	public void onPageSelected(int position) {
		MainFragment.selectedTab = position;
		fragment.selectTabIndicator(position);
		// The search id is stored for every position; positions above 2 fall to default and leave
		// the pager id and icons unchanged.
		fragment.configStore.setPagerSearchId(position);
		switch (position) {
		case 0:
			fragment.setHomeIconVisible(true);
			fragment.setSearchItemVisible(true);
			fragment.configStore.setPagerId(0);
			break;
		case 1:
			fragment.setHomeIconVisible(false);
			fragment.setSearchItemVisible(false);
			fragment.configStore.setPagerId(1);
			break;
		case 2:
			fragment.setHomeIconVisible(false);
			fragment.setSearchItemVisible(false);
			fragment.configStore.setPagerId(2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}
}
