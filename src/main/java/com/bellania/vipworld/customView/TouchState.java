package com.bellania.vipworld.customView;

/*
    TouchState object controls the current state of the TouchImageView.
 */
enum TouchState
{
	/**
	 * Only one state holds at a time. Scale gestures switch between ZOOM and NONE.
	 */
	NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM
}
