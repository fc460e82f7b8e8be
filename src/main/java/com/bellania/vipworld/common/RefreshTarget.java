/*
 * Only one value, SCROLL_VIEW, for which CustomSwipeRefreshLayout checks the target's scroll
 * offset.
 */
package com.bellania.vipworld.common;

/**
 * Kind of view that CustomSwipeRefreshLayout asks whether it can still scroll up before a pull
 * may start a refresh.
 */
public enum RefreshTarget
{
	SCROLL_VIEW
}
