/*
 * Puts the favorites screen into its loading state, showing the progress bar and hiding the scroll
 * view; FavRefreshRunnable reverses both.
 */
package com.bellania.vipworld.fragment;

import android.view.View;

class FavLoadingToggleRunnable implements Runnable {
    final FavFragment fragment;
    FavLoadingToggleRunnable(FavFragment f){
        fragment = f;
    }
     @Override
     public void run() {
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.scrollView.setVisibility(View.INVISIBLE);
        }
}
