/*
 * Overrides only measuring: after the normal pass the height is replaced by one derived from the
 * width, so any height from layout params is ignored.
 */
package com.bellania.vipworld.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A cover image whose height follows its measured width times scaleFactor, so at 1 it is square.
 * CoverSizeUtils reads the same factor to size cover cells by hand.
 */
public class CoverImageViewSquare extends ImageView
{
	public static float scaleFactor = 1.0f;

	public CoverImageViewSquare(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// For example, a width of 300 with scaleFactor 1.5 gives a height of 450; the field is
		// static, so a change applies to every instance.
		setMeasuredDimension(width, (int) (width * scaleFactor));
	}
}
