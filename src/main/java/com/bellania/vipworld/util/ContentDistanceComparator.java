/*
 * compare casts both arguments and delegates to compareItems. That method turns each getSortKey
 * value into text, keeps the part before the point, left-pads it and compares the strings.
 */
package com.bellania.vipworld.util;

import android.util.Log;

import com.bellania.vipworld.model.ContentItem;

import java.util.Comparator;

/**
 * Orders ContentItem objects by the integer part of getSortKey(). Any fraction after the point
 * never affects the order.
 */
public class ContentDistanceComparator implements Comparator {
    
	// Left-pads the integer part to ten digits so that the string comparison follows the numeric order.
	public int compareItems(ContentItem item1, ContentItem item2)
	{
        // For 3.7, valueOf gives "3.7" and the split keeps "3"; a value whose text has no point
        // keeps the whole string.
        String[] d0 = String.valueOf(item1.getSortKey()).split("\\.");
        String[] d1= String.valueOf(item2.getSortKey()).split("\\.");
        
        // For example, 42 becomes "0000000042" and sorts before "0000000100". Whole parts of ten
        // or more characters are compared as they are.
        if(d0[0].length() < 10)
        {
        	int diff = 10 - d0[0].length();
        	String concat = "";
        	for(int i=0;i<diff;i++)
        	{
        		concat += "0";
        	}
            d0[0] = concat+d0[0];
        }
        if(d1[0].length() < 10)
        {
        	int diff = 10 - d1[0].length();
        	String concat = "";
        	for(int i=0;i<diff;i++)
        	{
        		concat += "0";
        	}
            d1[0] = concat+d1[0];
        }
        
        Log.v("", "ddddd0 : " + d0[0]);
        Log.v("", "ddddd1 : " + d1[0]);
        // Returns negative, zero or positive as item1's padded part sorts before, equal to or
        // after item2's, so 3.7 and 3.2 compare as equal.
        return d0[0].compareTo(d1[0]);
	}
	
	   @Override
	   public int compare(Object elem1, Object elem2)
	   {
	      // Any argument that is not a ContentItem makes the cast throw ClassCastException.
	      return compareItems((ContentItem)elem1,(ContentItem)elem2);
	   }
    
}
