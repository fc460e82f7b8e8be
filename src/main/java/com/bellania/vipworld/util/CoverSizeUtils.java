/*
 * Computes pixel widths for square cover images from the current screen. Each public getter picks
 * a set of three factors. computeCoverWidth then uses the first factor for a portrait-shaped
 * tablet display, the second for a portrait-shaped phone display and the third for any
 * landscape-shaped display, multiplying the screen width and truncating to int. The scaled
 * variants multiply those widths once more by CoverImageViewSquare.scaleFactor.
 */
package com.bellania.vipworld.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.bellania.vipworld.R;
import com.bellania.vipworld.constants.CoverSizes;
import com.bellania.vipworld.customView.CoverImageViewSquare;

/**
 * Methods that compute cover sizes from the screen width.
 */
public class CoverSizeUtils
{
    public static int getPortraitCoverSquareWidth(Activity activity)
    {
    	Configuration config = activity.getResources().getConfiguration();
    	int coverWidth;
        // Orientation here comes from the Configuration, while computeCoverWidth judges shape from
        // the display metrics. In the else branch the tablet and phone factors therefore apply
        // only if the metrics still report height >= width; otherwise squareFallbackFactor
        // applies.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
        	Log.v("", "getCalculatedCoverSquareItemWidth : "+"PORTRAIT");
        	coverWidth = computeCoverWidth(activity, CoverSizes.squarePortraitTabletFactor, CoverSizes.squarePortraitPhoneFactor, CoverSizes.squareFallbackFactor);
        }
        else
        {
        	Log.v("", "getCalculatedCoverSquareItemWidth : "+"LANDSCAPE");
        	coverWidth = computeCoverWidth(activity, CoverSizes.squareLandscapeTabletFactor, CoverSizes.squareLandscapePhoneFactor, CoverSizes.squareFallbackFactor);
        }
        return coverWidth;
    }
    
    public static int getLandscapeCoverSquareWidth(Activity activity)
    {
    	Configuration config = activity.getResources().getConfiguration();
    	int coverWidth;
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
        	Log.v("", "getCalculatedCoverSquareItemWidth : "+"PORTRAIT");
        	coverWidth = computeCoverWidth(activity, CoverSizes.altLandscapeTabletFactor, CoverSizes.altLandscapePhoneFactor, CoverSizes.altLandscapeFallbackFactor);
        	
        }
        else
        {
        	// Same split: the configuration chooses the alt portrait factor set, and
        	// computeCoverWidth chooses within it by display shape.
        	coverWidth = computeCoverWidth(activity, CoverSizes.altPortraitTabletFactor, CoverSizes.altPortraitPhoneFactor, CoverSizes.altPortraitFallbackFactor);
        }
        return coverWidth;
    }

    private static int computeCoverWidth(Activity activity, double portraitTabletWidthFactor,
    		double portraitPhoneWidthFactor, double landscapeSizeFactor)
    {
        final int coverWidth;
        if (ScreenUtils.isPortrait(activity))
        {
            if (ScreenUtils.isTablet(activity))
            {
                // Example: a 1080-pixel-wide portrait tablet with a factor of 0.47 gives 507.6,
                // truncated to 507.
                coverWidth = (int) (ScreenUtils.getScreenWidth(activity) * portraitTabletWidthFactor);
            }
            else
            {
                coverWidth = (int) (ScreenUtils.getScreenWidth(activity) * portraitPhoneWidthFactor);
            }
        }
        else
        {
            // The third factor applies here whatever the tablet resource says.
            coverWidth = (int) (ScreenUtils.getScreenWidth(activity) * landscapeSizeFactor);
        }
        return coverWidth;
    }

    public static int getDefaultCoverSquareWidth(Activity activity)
    {
        final int coverWidth = computeCoverWidth(activity, CoverSizes.defaultTabletFactor, CoverSizes.defaultPhoneFactor,
                CoverSizes.defaultFallbackFactor);
        return coverWidth;
    }
    
    public static int getScaledCoverWidth(Activity activity)
    {
    	int widthBase = getPortraitCoverSquareWidth(activity);
        // Uses the orientation-dependent square width as its base. This second cast truncates
        // again, so rounding loss builds up across both steps.
        int widthScaled = (int) (widthBase * CoverImageViewSquare.scaleFactor);
        return widthScaled;
    }
    
    public static int getScaledDefaultCoverWidth(Activity activity)
    {
    	int widthBase = getDefaultCoverSquareWidth(activity);
        int widthScaled = (int) (widthBase * CoverImageViewSquare.scaleFactor);
        return widthScaled;
    }

    /**
     * Screen facts the cover sizes depend on: the shape of the display, the isTablet resource and
     * the width in pixels.
     */
    static class ScreenUtils
    {
        static boolean isPortrait(Activity activity)
        {
            android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // A square display counts as portrait.
            return metrics.heightPixels >= metrics.widthPixels;
        }

        static boolean isTablet(Activity activity)
        {
            // Read from the isTablet boolean resource, so its value depends on which resource
            // qualifiers match the device.
            return activity.getResources().getBoolean(R.bool.isTablet);
        }

        static int getScreenWidth(Activity activity)
        {
            return activity.getResources().getDisplayMetrics().widthPixels;
        }
    }
}
