/*
 * Feeds pinch gestures into a TouchImageView. Each scale step zooms the view around the gesture's
 * focus point and notifies its change listener. When the gesture ends, an animation pulls the zoom
 * back if it has left the view's allowed range.
 */
package com.bellania.vipworld.customView;

import android.view.ScaleGestureDetector;

/**
 * ScaleListener Class monitors scale gesture input from Android's {@link android.view.ScaleGestureDetector}.
 * This class extends Android's {@link android.view.ScaleGestureDetector.SimpleOnScaleGestureListener}.
 */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
	final TouchImageView view;

	ScaleListener(TouchImageView view)
	{
		super();
		this.view = view;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector)
	{
		// getScaleFactor is the ratio since the previous scale event, so each call applies one
		// incremental step around the current focus point.
		view.scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);

		if (view.changeListener != null)
		{
			view.changeListener.onChange();
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector)
	{
		// The view is in ZOOM state from the gesture's start until onScaleEnd resets it to NONE.
		view.setState(TouchState.ZOOM);
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector)
	{
		super.onScaleEnd(detector);
		view.setState(TouchState.NONE);
		boolean animateToZoomBoundary = false;
		float targetZoom = view.currentZoom;
		// Only a zoom outside [minZoom, maxZoom] is animated. For example, with maxZoom 3 and
		// currentZoom 3.4 the target becomes 3, while a zoom already in range is left as it is.
		if (view.currentZoom > view.maxZoom)
		{
			targetZoom = view.maxZoom;
			animateToZoomBoundary = true;

		} else if (view.currentZoom < view.minZoom)
		{
			targetZoom = view.minZoom;
			animateToZoomBoundary = true;
		}

		if (animateToZoomBoundary)
		{
			// The snap-back pivots on the centre of the view, not on where the fingers were, and
			// is handed to the view's postOnAnimationCompat.
			ZoomAnimation zoomBack = new ZoomAnimation(view, targetZoom, view.viewWidth / 2, view.viewHeight / 2, true);
			view.postOnAnimationCompat(zoomBack);
		}
	}
}
