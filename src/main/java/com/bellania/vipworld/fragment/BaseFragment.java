/*
 * Base for fragments hosted by MainActivity. onActivityCreated stores the activity cast to
 * MainActivity and creates the loading dialog. The action bar, title, search item and navigation
 * helpers all delegate to that stored activity, so they work only after onActivityCreated has run.
 * onResume and resumeContent both go through ensureResumed, which runs doResume while the resumed
 * flag is false and posts a ResetCooldownRunnable for this fragment 100 ms later.
 */
package com.bellania.vipworld.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.bellania.vipworld.activity.MainActivity;
import com.bellania.vipworld.view.LoadingDialog;

public abstract class BaseFragment extends Fragment
{
	public String title = "";
	boolean resumed = false;
	private boolean resumeHandled = false;
	
	public LoadingDialog loadingDialog;
	
	boolean searchItemVisible;
	private MainActivity mainActivity;

    private Handler handler = new Handler();
	
	public BaseFragment()
	{
		super();
	}
	
	public void setTitle2(String title) {
	}
	
	public void showActionBarContent(String imageUrl, int type) {
		this.mainActivity.showActionBarContent(imageUrl, type);
	}
	
	public void setHomeIconVisible(boolean enabled) {
		this.mainActivity.setHomeIconVisible(enabled);
	}
	
	public void goBack() {
		this.mainActivity.getContentController().goBack();
	}
	
	public void setSearchItemVisible(boolean enabled) {
		this.mainActivity.setSearchItemVisible(enabled);
	}

	/**
	 * The search item follows searchItemVisible here. Subclasses that call setSearchItemVisible
	 * afterwards override it.
	 */
	public void resumeContent() {
		this.mainActivity.updateActionBarTitle(this.title);
		this.mainActivity.setSearchItemVisible(searchItemVisible);
		
		ensureResumed();
	}

	public void setActionBarVisible(boolean enabled) {
		this.mainActivity.setActionBarVisible(enabled);
	}
	
	/**
	 * doResume sets resumed to true, so further calls do nothing until something clears the flag.
	 */
	public void ensureResumed()
	{
		if (!this.resumed)
		{
			doResume();
			this.handler.postDelayed(new ResetCooldownRunnable(this), 100L);
		}
	}

	public void doResume()
	{
		this.resumed = true;
        Log.d("asdf", "doResume");
	}	

	public void showActionBar() {
		mainActivity.showActionBar();
	}

	public void hideActionBar() {
		mainActivity.hideActionBar();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Throws ClassCastException if the host activity is not a MainActivity.
		this.mainActivity = (MainActivity)getActivity();
		
		loadingDialog = LoadingDialog.create(getActivity(), "", false, true, false, null);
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
