/*
 * Turns a dp size into whole pixels using the context's display metrics.
 */
package com.bellania.vipworld.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts density-independent sizes to pixels for the screen of the given context.
 */
public class DimensionUtils
{
    public static int dpToPx(Context context, int dp)
    {
        // The cast truncates: 3 dp at density 1.5 is 4.5 px, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
