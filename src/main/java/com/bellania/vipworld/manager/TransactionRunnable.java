/*
 * Runs one fragment transaction for FragmentNavigator on the thread it was posted to. It picks
 * animations from the animation code and names the back stack entry by the tag. It then adds the
 * new fragment to the container and, if the navigator says so, hides the fragment already shown
 * there.
 */
package com.bellania.vipworld.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.bellania.vipworld.R;

class TransactionRunnable implements Runnable {
    final FragmentNavigator navigator;
    final int animationType;
    final String tag;
    final Fragment fragment;

    TransactionRunnable(FragmentNavigator navigator, int animationType, String tag, Fragment fragment) {
        this.navigator = navigator;
        this.animationType = animationType;
        this.tag = tag;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FragmentTransaction fragmentTransaction = navigator.fragmentManager.beginTransaction();
        // Codes 1 to 3 set the enter, exit, pop-enter and pop-exit animations; for example, 1
        // slides left on open and right on back. Code 0 uses the standard open transition, and any
        // code not listed adds no animation.
        switch (animationType) {
            case 1: {
                fragmentTransaction.setCustomAnimations(R.anim.slide_left_in,
                        R.anim.slide_left_out,
                        R.anim.slide_right_in,
                        R.anim.slide_right_out);
                break;
            }
            case 2: {
                fragmentTransaction.setCustomAnimations(R.anim.slide_up_in,
                        R.anim.slide_up_out,
                        R.anim.slide_down_in,
                        R.anim.slide_down_out);
                break;
            }
            case 3: {
                fragmentTransaction.setCustomAnimations(R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out);
                break;
            }
            case 0: {
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                break;
            }
            // Codes 4 and 5 override only the activity's pending transition and set no animation
            // on the fragment transaction.
            case 4:
                navigator.activity.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                break;
            case 5:
                navigator.activity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
                break;
            case -1: {
                fragmentTransaction.setCustomAnimations(0, 0, 0, 0);
                break;
            }
            default:
                break;
        }

        Log.v("","aaaaa 2");
        // The back stack entry is named by the tag, so pressing back undoes both the add and the
        // hide.
        fragmentTransaction.addToBackStack(tag);
        Log.v("","aaaaa 3");


        // The fragment is added rather than replaced, so the earlier fragment stays in the manager
        // beneath it.
        fragmentTransaction.add(R.id.container, fragment, tag);
        Log.v("","aaaaa 4");
        if (navigator.hideCurrent) {
            // findFragmentById still returns the fragment shown before this transaction, because
            // the add takes effect only after commit.
            fragmentTransaction.hide(navigator.fragmentManager.findFragmentById(R.id.container));
        }
        Log.v("","aaaaa 5");
        // commit schedules the transaction to run later on the main thread; it does not apply it
        // immediately.
        fragmentTransaction.commit();
        Log.v("","aaaaa 6");
    }
}
