package com.bellania.vipworld.customView;

import android.widget.ImageView;

/**
 * ZoomParams object is specifically to store all parameters for a zoom action. This object is
 * used in animating the zoom action.
 */
class ZoomParams
{
	/**
	 * Holds one zoom target for a single TouchImageView: the level, the focus point and the scale
	 * type. The fields are public and mutable.
	 */
	public float zoom;
	public float focusX;
	public float focusY;
	public ImageView.ScaleType scaleType;
	final TouchImageView view;

	public ZoomParams(TouchImageView view, float zoom, float focusX, float focusY, ImageView.ScaleType scaleType)
	{
		this.view = view;
		this.zoom = zoom;
		this.focusX = focusX;
		this.focusY = focusY;
		this.scaleType = scaleType;
	}
}
