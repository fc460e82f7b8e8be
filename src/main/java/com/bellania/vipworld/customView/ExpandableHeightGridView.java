/*
 * Changes measuring only when expanded: the height spec is swapped for the largest AT_MOST spec,
 * and the width spec passes through untouched.
 */
package com.bellania.vipworld.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that, once expanded, measures to the height of all its rows, so it can sit in a
 * scrolling screen (the detail screen's image grid) and show every image.
 */
public class ExpandableHeightGridView extends GridView
{
	boolean expanded = false;

	public ExpandableHeightGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Takes effect at the next measure pass; setting it does not request a layout by itself.
	 */
	public void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (expanded)
		{
			// For an AT_MOST height GridView adds up its rows up to that size; the largest size
			// a spec holds lets it take them all.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
