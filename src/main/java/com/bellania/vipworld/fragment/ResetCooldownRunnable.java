/*
 * When run, sets BaseFragment's resumed field back to false.
 */
package com.bellania.vipworld.fragment;

class ResetCooldownRunnable implements Runnable {
	final BaseFragment fragment;

	ResetCooldownRunnable(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.resumed = false;
	}
}
