package com.bellania.vipworld.util;

import android.content.Context;

/**
 * Holds a shared Context for static access.
 */
public class AppContextHolder
{
	/**
	 * Static and shared by the whole process. It stays null until some code assigns it.
	 */
	public static Context context;
	
}
