package com.bellania.vipworld.util;

import android.util.Log;

import com.bellania.vipworld.model.SlideImageItem;

import java.util.Comparator;

/**
 * Orders SlideImageItem objects by getSortOrder(), compared as strings built from the text around the
 * decimal point.
 */
public class SlideDaoComparator implements Comparator {
    
    
	// Compares the sort values as zero-padded strings.
	public int compareItems(SlideImageItem sd1, SlideImageItem sd2)
	{
        String[] d0 = String.valueOf(sd1.getSortOrder()).split("\\.");
        String[] d1= String.valueOf(sd2.getSortOrder()).split("\\.");
        // A whole part shorter than three characters is zero-padded to three with its fraction
        // appended, so 5.5 becomes "0055" and sorts before 12.3 ("0123"). Longer whole parts are
        // compared without their fraction.
        if(d0[0].length() < 3)
        {
            d0[0] = "000".substring(d0[0].length())+d0[0]+d0[1];
        }
        if(d1[0].length() < 3)
        {
            d1[0] = "000".substring(d1[0].length())+d1[0]+d1[1];
        }
        
        Log.v("", "ddddd0 : " + d0[0]);
        Log.v("", "ddddd1 : " + d1[0]);
        return d0[0].compareTo(d1[0]);
	}
	
	   @Override
	   public int compare(Object elem1, Object elem2)
	   {
	      return compareItems((SlideImageItem) elem1, (SlideImageItem) elem2);
	   }
    
}
