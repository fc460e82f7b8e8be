/*
 * Overrides canChildScrollUp, which SwipeRefreshLayout asks before it starts a pull; the check
 * goes to the stored target only when its type is SCROLL_VIEW.
 */
package com.bellania.vipworld.customView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import com.bellania.vipworld.common.RefreshTarget;

/**
 * A SwipeRefreshLayout whose pull starts only when the view set by setScrollTarget is at its top,
 * even when that view is not the layout's direct child. Without a target it behaves as its parent.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout
{
	private View scrollTarget;
	private RefreshTarget targetType;

	public CustomSwipeRefreshLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Both must be set for the custom check; a null target or another type falls back to the
	 * default child check.
	 */
	public void setScrollTarget(View target, RefreshTarget type)
	{
		this.scrollTarget = target;
		this.targetType = type;
	}

	@Override
	public boolean canChildScrollUp()
	{
		if (scrollTarget != null && targetType == RefreshTarget.SCROLL_VIEW)
		{
			// A scroll view scrolled down by any amount can still move up, so no refresh starts.
			return scrollTarget.getScrollY() > 0;
		}
		return super.canChildScrollUp();
	}
}
