/*
 * A Runnable that reposts itself: each run computes the zoom for the elapsed time and applies it
 * through scaleImage, until DURATION has passed. The constructor records the start zoom and time
 * and sets ANIMATE_ZOOM, which blocks drags until the last frame resets NONE.
 */
package com.bellania.vipworld.customView;

import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Zooms a TouchImageView from its current zoom to targetZoom around the focus point in DURATION
 * ms, one step a frame. ScaleListener posts it when a pinch is released outside
 * [minZoom, maxZoom].
 */
class ZoomAnimation implements Runnable
{
	private static final float DURATION = 300f;

	final TouchImageView view;
	final float startZoom;
	final float targetZoom;
	final float focusX;
	final float focusY;
	final boolean overZoom;
	final long startTime;
	final Interpolator interpolator = new AccelerateDecelerateInterpolator();

	ZoomAnimation(TouchImageView view, float targetZoom, float focusX, float focusY, boolean overZoom)
	{
		this.view = view;
		this.startZoom = view.currentZoom;
		this.targetZoom = targetZoom;
		this.focusX = focusX;
		this.focusY = focusY;
		this.overZoom = overZoom;
		this.startTime = SystemClock.uptimeMillis();
		view.setState(TouchState.ANIMATE_ZOOM);
	}

	@Override
	public void run()
	{
		// Capped at 1, so the last frame lands exactly on targetZoom even when it runs late.
		float elapsed = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / DURATION);
		float zoom = startZoom + interpolator.getInterpolation(elapsed) * (targetZoom - startZoom);
		// scaleImage takes a ratio, so the wanted zoom is divided by the current one; for example,
		// 3.3 wanted at 3.6 gives about 0.917.
		view.scaleImage(zoom / view.currentZoom, focusX, focusY, overZoom);
		if (elapsed < 1f)
		{
			view.postOnAnimationCompat(this);
		}
		else
		{
			view.setState(TouchState.NONE);
		}
	}
}
