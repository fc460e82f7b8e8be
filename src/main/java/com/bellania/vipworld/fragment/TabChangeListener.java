/*
 * Swaps ContentFragment's child tabs on a tab change in one transaction: it looks up the new, hot
 * and near tabs by tag, detaches each that exists, then reattaches the chosen tab or, on first
 * use, creates it with the type id and puts it in realtabcontent. The found or created tabs are
 * stored back on the fragment's fields.
 */
package com.bellania.vipworld.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TabHost;

import com.bellania.vipworld.R;
import com.bellania.vipworld.constant.ContentFilter;
import com.bellania.vipworld.fragment.tabhost.TabHot;
import com.bellania.vipworld.fragment.tabhost.TabNear;
import com.bellania.vipworld.fragment.tabhost.TabNew;

class TabChangeListener implements TabHost.OnTabChangeListener {
	final ContentFragment fragment;

	TabChangeListener(ContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTabChanged(String tabId) {
		// Lookups go through the child fragment manager, so tags only match tabs added under this
		// fragment.
		FragmentManager fm = fragment.getChildFragmentManager();
		fragment.newsTab = (TabNew) fm.findFragmentByTag(ContentFilter.TAB_NEW);
		fragment.hotTab = (TabHot) fm.findFragmentByTag(ContentFilter.TAB_HOT);
		fragment.nearTab = (TabNear) fm.findFragmentByTag(ContentFilter.TAB_NEAR);
		// Detaching all first leaves only the selected tab attached; a detached tab is kept by the
		// manager and reattached later rather than rebuilt.
		FragmentTransaction ft = fm.beginTransaction();

		if (fragment.newsTab != null) {
			ft.detach(fragment.newsTab);
		}

		if (fragment.hotTab != null) {
			ft.detach(fragment.hotTab);
		}

		if (fragment.nearTab != null) {
			ft.detach(fragment.nearTab);
		}

		// equalsIgnoreCase lets tab ids that differ only in letter case still match.
		if (tabId.equalsIgnoreCase(ContentFilter.TAB_NEW)) {
			if (fragment.newsTab == null) {
				fragment.newsTab = new TabNew();
				Bundle bundle = new Bundle();
				bundle.putInt("tid", fragment.typeId);
				// Only the new tab also gets imageIconCenter, read from ContentFragment's own
				// arguments, which must therefore be set.
				bundle.putString("imageIconCenter", fragment.getArguments()
						.getString("imageIconCenter"));
				fragment.newsTab.setArguments(bundle);
				ft.replace(R.id.realtabcontent, fragment.newsTab, ContentFilter.TAB_NEW);
			} else {
				ft.attach(fragment.newsTab);
			}
		}

		else if (tabId.equalsIgnoreCase(ContentFilter.TAB_HOT)) {
			if (fragment.hotTab == null) {
				fragment.hotTab = new TabHot();
				Bundle bundle = new Bundle();
				bundle.putInt("tid", fragment.typeId);
				fragment.hotTab.setArguments(bundle);
				ft.replace(R.id.realtabcontent, fragment.hotTab, ContentFilter.TAB_HOT);
			} else {
				ft.attach(fragment.hotTab);
			}
		}

		else if (tabId.equalsIgnoreCase(ContentFilter.TAB_NEAR)) {
			if (fragment.nearTab == null) {
				fragment.nearTab = new TabNear();
				Bundle bundle = new Bundle();
				bundle.putInt("tid", fragment.typeId);
				fragment.nearTab.setArguments(bundle);
				ft.replace(R.id.realtabcontent, fragment.nearTab, ContentFilter.TAB_NEAR);
			} else {
				ft.attach(fragment.nearTab);
			}
		}

		// ft.commit() stays last, after every call on ft. An unknown tabId reaches it with only the
		// ft.detach calls queued.
		ft.commit();
	}
}
