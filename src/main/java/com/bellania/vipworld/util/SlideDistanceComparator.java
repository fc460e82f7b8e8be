/*
 * Sorts items by a key string built from each item's sort order. compare only casts its arguments
 * and hands them to compareItems, so any element that is not a SlideImageItem fails with
 * ClassCastException.
 */
package com.bellania.vipworld.util;

import android.util.Log;

import com.bellania.vipworld.model.SlideImageItem;

import java.util.Comparator;

/**
 * Orders SlideImageItem objects by getSortOrder(), compared as strings built from the text around the
 * decimal point.
 */
public class SlideDistanceComparator implements Comparator {
    
    
	// Compares the sort values as zero-padded strings.
	public int compareItems(SlideImageItem sd1, SlideImageItem sd2)
	{
        // Both values are split on a literal dot, so element 0 holds the text before the first dot
        // and element 1 the text after it.
        String[] d0 = String.valueOf(sd1.getSortOrder()).split("\\.");
        String[] d1= String.valueOf(sd2.getSortOrder()).split("\\.");
        // The whole part is zero-padded to ten characters, as in ContentDistanceComparator,
        // with its fraction appended, so 999.5 becomes "00000009995" and sorts before 1000.0
        // ("00000010000"), and 5.5 ("00000000055") before 5.75 ("000000000575").
        if(d0[0].length() < 10)
        {
            d0[0] = "0000000000".substring(d0[0].length())+d0[0]+d0[1];
        }
        if(d1[0].length() < 10)
        {
            d1[0] = "0000000000".substring(d1[0].length())+d1[0]+d1[1];
        }
        
        Log.v("", "ddddd0 : " + d0[0]);
        Log.v("", "ddddd1 : " + d1[0]);
        // Returns the sign of a character-by-character comparison of the two keys, so ties give 0.
        return d0[0].compareTo(d1[0]);
	}
	
	   @Override
	   public int compare(Object elem1, Object elem2)
	   {
	      return compareItems((SlideImageItem) elem1, (SlideImageItem) elem2);
	   }
    
}
