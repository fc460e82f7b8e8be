/*
 * Swaps the action bar icon while a menu item's action view is open. Expanding sets a transparent
 * colour, which hides the icon, and collapsing restores the info icon. Both return true, so the
 * expand or collapse goes ahead.
 */
package com.bellania.vipworld.activity;

import android.view.MenuItem;

import com.bellania.vipworld.R;

class SearchExpandListener implements MenuItem.OnActionExpandListener {

    final MainActivity activity;

    SearchExpandListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        this.activity.getActionBar().setIcon(R.drawable.vip_featured_nav_bar_icon_info);
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
            this.activity.getActionBar().setIcon(android.R.color.transparent);

        return true;
    }
}
