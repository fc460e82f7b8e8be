package com.bellania.vipworld.fragment;

/**
 * When run, clears countDownLock on the info object.
 */
class ClearFlagRunnable implements Runnable {
	final BaseFragmentInfo info;

	ClearFlagRunnable(BaseFragmentInfo info) {
		this.info = info;
	}

	@Override
	public void run() {
		info.countDownLock = false;
	}
}
