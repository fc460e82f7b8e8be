/*
 * Clears FragmentNavigator's static navigating flag so that navigate accepts the next request.
 */
package com.bellania.vipworld.manager;

class UnlockRunnable implements Runnable {
    final FragmentNavigator navigator;

    UnlockRunnable(FragmentNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void run() {
        FragmentNavigator.navigating = false;
    }
}
