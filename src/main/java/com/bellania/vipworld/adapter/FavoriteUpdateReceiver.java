/*
 * Broadcast receiver tied to one FavoriteRowAdapter: every broadcast, whatever its intent, calls
 * notifyDataSetChanged so the list rebinds its visible rows.
 */
package com.bellania.vipworld.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the rows of a FavoriteRowAdapter when a favourite or a like changes, so each row reads
 * its favourite mark from the database again.
 */
class FavoriteUpdateReceiver extends BroadcastReceiver {
    final FavoriteRowAdapter adapter;

    FavoriteUpdateReceiver(FavoriteRowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        adapter.notifyDataSetChanged();
    }
}
