/*
 * Opens the detail screen for a tapped row of the favourites heart list. It passes that row's ctid
 * in a bundle under "ctid" to FragmentNavigator's DETAIL screen.
 */
package com.bellania.vipworld.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bellania.vipworld.constant.ScreenTag;
import com.bellania.vipworld.manager.FragmentNavigator;

/**
 * Opens the detail of the tapped heart item.
 */
class FavHeartItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The favourites fragment whose heartItems list backs the clicked list view.
     */
    final FavFragment fragment;
    FavHeartItemClickListener(FavFragment f){
        fragment = f;
    }
    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        Bundle bundle = new Bundle();
        // position indexes fragment.heartItems, so that list must back this list view.
        bundle.putInt("ctid", fragment.heartItems.get(position).getCtid());
        FragmentNavigator.getInstance(fragment.getActivity()).navigate(ScreenTag.DETAIL,
                bundle, 1);
    }
}
