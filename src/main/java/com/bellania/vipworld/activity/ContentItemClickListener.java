/*
 * Opens the detail screen for a clicked list row. The row's ctid is read from the SearchResultItem
 * at the same position, put in a Bundle under "ctid" and passed to FragmentNavigator with
 * ScreenTag.DETAIL, then the activity's options menu is refreshed.
 */
package com.bellania.vipworld.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bellania.vipworld.constant.ScreenTag;
import com.bellania.vipworld.manager.FragmentNavigator;
import com.bellania.vipworld.model.SearchResultItem;

import java.util.ArrayList;

class ContentItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;
    /**
     * A raw list indexed by the clicked position, so its order must match the rows the list shows.
     */
    final ArrayList items;

    ContentItemClickListener(final MainActivity activity, final ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle nextBundle = new Bundle();
        // Every entry in items must be a SearchResultItem. Any other type at the clicked position
        // throws ClassCastException.
        int nextCtid = ((SearchResultItem) this.items.get(position)).getCtid();
        nextBundle.putInt("ctid", nextCtid);
        FragmentNavigator.getInstance(this.activity).navigate(ScreenTag.DETAIL, nextBundle, 1);
        // Called after navigate, so the refresh happens once the detail screen has been requested.
        this.activity.refreshOptionsMenu();
    }
}
