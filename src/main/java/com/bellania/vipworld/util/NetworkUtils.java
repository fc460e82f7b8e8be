/*
 * Reports whether the system currently has an active network.
 */
package com.bellania.vipworld.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils
{
    public static boolean isNetworkAvailable(Activity activity)
    {
    	ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    	// True whenever getActiveNetworkInfo returns any record, without asking whether it is
    	// connected.
    	return activeNetworkInfo != null;
    }
}
