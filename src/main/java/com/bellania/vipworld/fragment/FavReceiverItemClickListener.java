/*
 * Opens the detail screen for a favorite tapped in the list that FavUpdateReceiver rebuilt,
 * passing that item's ctid.
 */
package com.bellania.vipworld.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bellania.vipworld.constant.ScreenTag;
import com.bellania.vipworld.manager.FragmentNavigator;

class FavReceiverItemClickListener implements AdapterView.OnItemClickListener {
    final FavUpdateReceiver receiver;
    FavReceiverItemClickListener(FavUpdateReceiver r){
        receiver = r;
    }
    @Override
    public void onItemClick(AdapterView<?> a, View view, int position, long b) {
        Bundle bundle = new Bundle();
        // favorites is read through the receiver at click time, so the index matches the list the
        // receiver last gave the adapter.
        bundle.putInt("ctid", receiver.fragment.favorites.get(position).getCtid());
        FragmentNavigator.getInstance(receiver.fragment.getActivity()).navigate(ScreenTag.DETAIL,
                bundle, 1);
    }
}
