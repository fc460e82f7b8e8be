/*
 * Opens the detail screen for a tapped favorite, passing that item's ctid in the bundle.
 */
package com.bellania.vipworld.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bellania.vipworld.constant.ScreenTag;
import com.bellania.vipworld.manager.FragmentNavigator;

class FavItemClickListener implements AdapterView.OnItemClickListener {
    final FavFragment fragment;
    FavItemClickListener(FavFragment f){
        fragment = f;
    }
    @Override
    public void onItemClick(AdapterView<?> a, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The adapter position indexes fragment.favorites directly, so that list must be the one
        // the adapter shows.
        bundle.putInt("ctid", fragment.favorites.get(position).getCtid());
        FragmentNavigator.getInstance(fragment.getActivity()).navigate(ScreenTag.DETAIL,
                bundle, 1);
    }
}
