/*
 * Captures a page index at construction and, when run, scrolls FavFragment's adsPager to that page
 * with animation.
 */
package com.bellania.vipworld.fragment;

/**
 * Moves the ads pager to the given page with smooth scrolling.
 */
class FavSlideScrollRunnable implements Runnable {
    final FavFragment fragment;
    final int position;
    FavSlideScrollRunnable(FavFragment f, int p){
        fragment = f;
        position = p;
    }

    @Override
    public void run() {
            fragment.adsPager.setCurrentItem(position, true);
        }
}
