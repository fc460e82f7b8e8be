/*
 * Adds no behaviour to LinearLayout and keeps only the constructor that layout inflation calls.
 */
package com.bellania.vipworld.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The layout of one slide page; AdsPagerAdapter keeps references to the pages left and right of
 * the current one.
 */
public class AdsLinearLayout extends LinearLayout
{
	public AdsLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
