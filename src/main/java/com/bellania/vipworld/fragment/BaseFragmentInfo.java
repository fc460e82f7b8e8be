/*
 * Handles resuming for fragments hosted by InfoActivity. onResume calls ensureResumed, which runs
 * doResume only while resumed is false and posts a ClearFlagRunnable for this fragment after 100
 * ms.
 */
package com.bellania.vipworld.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.bellania.vipworld.activity.InfoActivity;

public abstract class BaseFragmentInfo extends Fragment
{
	boolean resumed = false;
	private InfoActivity infoActivity;

    private Handler handler = new Handler();
	
	public BaseFragmentInfo()
	{
		super();
	}

	public void ensureResumed()
	{
		if (!this.resumed)
		{
			doResume();
			this.handler.postDelayed(new ClearFlagRunnable(this), 100L);
		}
	}

	public void doResume()
	{
		this.resumed = true;
        Log.d("asdf", "doResume");
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast fails unless the host is an InfoActivity.
		this.infoActivity = (InfoActivity)getActivity();
	}
	
	@Override
	public void onResume() {
		super.onResume();
        Log.d("asdf", "onResume");
		ensureResumed();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
