/*
 * Overrides ViewPager.canScroll, which the pager uses to decide whether a child keeps a horizontal
 * drag before paging starts.
 */
package com.bellania.vipworld.customView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The full-screen image pager. It does not take the touch from the page's TouchImageView while
 * that image is pinched, nor while it is zoomed and can still pan the swipe's way (ViewPager asks
 * the image's canScrollHorizontally for that).
 */
public class ExtendeddViewPager extends ViewPager
{
	public ExtendeddViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y)
	{
		// In the ZOOM state every drag stays with the image whatever its direction, so a
		// two-finger move never turns the page.
		if (v instanceof TouchImageView && ((TouchImageView) v).state == TouchState.ZOOM)
		{
			return true;
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
}
