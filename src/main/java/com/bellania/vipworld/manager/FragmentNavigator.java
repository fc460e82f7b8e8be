/*
 * Turns a screen tag into a new fragment and adds it on top of the activity's container with a
 * chosen animation. navigate builds the fragment and posts a TransactionRunnable, which reads this
 * object's fragmentManager, activity and hideCurrent when it runs. A static navigating flag is set
 * by lockNavigation and cleared 600 ms later by UnlockRunnable. Any navigate call made during that
 * window is dropped, so quick repeated taps open one screen.
 */
package com.bellania.vipworld.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.bellania.vipworld.activity.MainActivity;
import com.bellania.vipworld.constant.ScreenTag;
import com.bellania.vipworld.fragment.ContentFragment;
import com.bellania.vipworld.fragment.DetailFragment;
import com.bellania.vipworld.fragment.DetailImageFragment;
import com.bellania.vipworld.fragment.DetailWebviewFragment;
import com.bellania.vipworld.fragment.QRScannerFragment;
import com.bellania.vipworld.fragment.TypeFragment;

public class FragmentNavigator {

    boolean hideCurrent = true;
    MainActivity activity;
    FragmentManager fragmentManager;
    /**
     * Shared instance: getInstance keeps the activity given on the first call and ignores the ones
     * passed later.
     */
    public static FragmentNavigator instance;
    WhatsaleDatabaseHelper helper;
    static boolean navigating = false;

    public FragmentNavigator(Activity activity) {
        // The cast throws ClassCastException unless the activity is a MainActivity.
        this.activity = (MainActivity) activity;
        this.fragmentManager = this.activity.getSupportFragmentManager();
        this.helper = WhatsaleDatabaseHelper.getInstance(activity);
    }

    public static FragmentNavigator getInstance(Activity activity){
        if(instance == null){
            instance = new FragmentNavigator(activity);
        }

        return instance;
    }

    private void lockNavigation(){
        navigating = true;
        Handler handler = new Handler();
        // A Handler built with no argument uses the calling thread's looper, so the unlock runs on
        // that thread 600 ms later.
        handler.postDelayed(new UnlockRunnable(this), 600);
    }

    /*
        Method: navigate(String tag, Bundle bundle, int animationType)
        Parameters: String tag, Bundle bundle, int animationType
        Description: Method to navigate from current screen to
                        the requested screen (Fragment)
        Return: -
    */
    public void navigate(String tag, Bundle bundle, int animationType) {
        Log.v("", "aaaaa 1");
        Fragment fragment = null;
        hideCurrent = true;
        // Tags are compared without regard to case; a tag matching none of them leaves fragment
        // null, and the call then does nothing.
        if (tag.equalsIgnoreCase(ScreenTag.TYPE)) {
            fragment = new TypeFragment();
        }else if(tag.equalsIgnoreCase(ScreenTag.CONTENT)) {
            fragment = new ContentFragment();
        }else if(tag.equalsIgnoreCase(ScreenTag.DETAIL)) {
            fragment = new DetailFragment();
        } else if(tag.equalsIgnoreCase(ScreenTag.DETAIL_WEBVIEW)) {
            fragment = new DetailWebviewFragment();
        }
        else if(tag.equalsIgnoreCase(ScreenTag.DETAIL_IMAGE)) {
            fragment = new DetailImageFragment();
        }
        else if(tag.equalsIgnoreCase(ScreenTag.QR_SCANNER)) {
            fragment = new QRScannerFragment();
        }

        if(bundle != null && fragment != null) {
            fragment.setArguments(bundle);
        }

        // While navigation is locked the request is dropped, not queued. The transaction is posted
        // rather than run here, so it runs after the current message has finished.
        if(fragment != null && !navigating){
            lockNavigation();
            Handler handler = new Handler();
            handler.post(new TransactionRunnable(this, animationType, tag, fragment));
        }

    }

}
