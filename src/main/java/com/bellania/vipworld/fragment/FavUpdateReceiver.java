/*
 * Reacts to broadcasts for the favorites screen: an "update.horizontal.list" action re-reads
 * favorites from dataHelper and rebinds the horizontal list, while "update.heart.list" reloads the
 * heart list. Actions are compared ignoring case, and any other action is ignored.
 */
package com.bellania.vipworld.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bellania.vipworld.adapter.HorizontalListAdapter;
import com.bellania.vipworld.model.ContentItem;

import java.util.ArrayList;

class FavUpdateReceiver extends BroadcastReceiver {
    final FavFragment fragment;
    FavUpdateReceiver(FavFragment f){
        fragment = f;
    }

     @Override
     public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v("", "affefewwwwww 2 ");
            if (action.equalsIgnoreCase("update.horizontal.list")) {
                Log.v("", "affefewwwwww 3 ");
                ArrayList<ContentItem> favorites = fragment.dataHelper.getFavorites();
                // A null result leaves the current list, adapter and listener in place.
                if (favorites != null) {
                    fragment.favorites = favorites;
                    // A new adapter and click listener are installed together with the new list,
                    // so tap positions index the same favorites the adapter shows.
                    fragment.favoriteAdapter = new HorizontalListAdapter(fragment.getActivity(), fragment.favorites);
                    fragment.favoriteList.setAdapter(fragment.favoriteAdapter);
                    fragment.favoriteList.setOnItemClickListener(new FavReceiverItemClickListener(this));
                }
                Log.v("", "affefewwwwww 4 ");
            } else if (action.equalsIgnoreCase("update.heart.list")) {
                Log.v("", "affefewwwwww 5 ");
                fragment.loadHeartList();
            }

        }
}
