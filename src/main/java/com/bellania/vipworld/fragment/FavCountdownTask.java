package com.bellania.vipworld.fragment;

import java.util.TimerTask;

/**
 * Auto-slide timer tick that uses slidePauseTicks as a pause counter.
 */
public class FavCountdownTask extends TimerTask {
    final FavFragment fragment;
    public FavCountdownTask(FavFragment f){
        fragment = f;
    }

    @Override
    public void run() {
        // A touch sets the flag to 1: the next tick only decrements it, and the tick after
        // advances the slide.
        if (FavFragment.slidePauseTicks != 0) {
            FavFragment.slidePauseTicks--;
        } else {
            fragment.scrollToNextSlide();
        }
    }
}
