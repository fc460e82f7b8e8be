/*
 * Reloads the favorites screen in order: slides first, then the favorite list, then the heart
 * list.
 */
package com.bellania.vipworld.fragment;

class FavReloadRunnable implements Runnable {
    final FavFragment fragment;
    FavReloadRunnable(FavFragment f){
        fragment = f;
    }
     @Override
     public void run() {
            fragment.showSlides();
            fragment.loadFavoriteList();
            fragment.loadHeartList();
        }
}
