/*
 * Ends a refresh by re-enabling the layout, stopping its spinner and swapping the progress bar for
 * the content.
 */
package com.bellania.vipworld.fragment;

import android.view.View;

class FavRefreshRunnable implements Runnable {
    final FavFragment fragment;
    FavRefreshRunnable(FavFragment f){
        fragment = f;
    }
     @Override
     public void run() {
            // Acts only while the layout is disabled; once it is enabled again, repeated runs
            // change nothing.
            if (!fragment.refreshLayout.isEnabled()) {
                fragment.refreshLayout.setEnabled(true);
                fragment.refreshLayout.setRefreshing(false);
                fragment.scrollView.setVisibility(View.VISIBLE);
                fragment.progressBar.setVisibility(View.INVISIBLE);
            }
        }
}
