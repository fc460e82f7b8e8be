package com.bellania.vipworld.fragment;

/**
 * When run, clears the info fragment's resumed flag.
 */
class ClearFlagRunnable implements Runnable {
	final BaseFragmentInfo info;

	ClearFlagRunnable(BaseFragmentInfo info) {
		this.info = info;
	}

	@Override
	public void run() {
		info.resumed = false;
	}
}
