/*
 * Its own Matrix is the single source of the image transform. fitImageToView resets it when the
 * drawable or the size changes, scaleImage and one-finger drags change it, and fixTranslation
 * clamps it after each change before showing it. The state field gates touch: a drag starts only
 * from NONE, ZoomAnimation holds ANIMATE_ZOOM until its last frame, and ExtendeddViewPager reads
 * ZOOM to keep the swipe away from the pager. currentZoom counts from the fitted image, not from
 * the image's pixels.
 */
package com.bellania.vipworld.customView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose Matrix fits the image into the view (zoom 1) and zooms it with a pinch
 * (ScaleListener). A pinch may pass [minZoom, maxZoom] by a quarter; on release ZoomAnimation
 * brings it back. A zoomed image pans with one finger and is kept inside the view.
 */
public class TouchImageView extends ImageView
{
	/**
	 * Told after each pinch step.
	 */
	public interface OnTouchImageViewListener
	{
		void onChange();
	}

	/**
	 * Zoom 1 means the whole image fits the view, and 3 means three times that size.
	 */
	float minZoom = 1f;
	float maxZoom = 3f;
	float currentZoom = 1f;
	/**
	 * Set only in onSizeChanged; both stay 0 until the first layout, which fitImageToView checks
	 * for.
	 */
	int viewWidth;
	int viewHeight;
	/**
	 * Package-private so ExtendeddViewPager and ZoomAnimation can read it directly.
	 */
	TouchState state = TouchState.NONE;
	OnTouchImageViewListener changeListener;

	/**
	 * Changed in place and handed to setImageMatrix after every change.
	 */
	private final Matrix matrix = new Matrix();
	/**
	 * Last touch point of a drag; each move translates by the distance from it.
	 */
	private final PointF last = new PointF();
	private ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
		// ImageView applies setImageMatrix only in MATRIX scale type.
		setScaleType(ScaleType.MATRIX);
	}

	void setState(TouchState state)
	{
		this.state = state;
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		// A new image always resets the zoom; for example, an image the loader swaps in for its
		// placeholder is fitted afresh at zoom 1.
		super.setImageDrawable(drawable);
		fitImageToView();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// The sizes are stored first because fitImageToView reads them.
		viewWidth = w;
		viewHeight = h;
		fitImageToView();
	}

	/**
	 * Fits the whole image into the view, centred, and sets the zoom back to 1. Waits for the
	 * view's size and for an image with a size of its own (a colour placeholder has none).
	 */
	private void fitImageToView()
	{
		Drawable drawable = getDrawable();
		// The view is 0×0 before its first layout, and setImageDrawable can run from ImageView's
		// constructor before this class's fields are set; both cases return here.
		if (viewWidth == 0 || viewHeight == 0 || drawable == null
				|| drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
		{
			return;
		}
		// For example, a 2000×1000 image in a 1000×1000 view scales by 0.5 to 1000×500 and sits at
		// y 250, centred between 250 px bands.
		matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
		currentZoom = 1f;
		setImageMatrix(matrix);
	}

	/**
	 * Multiplies the zoom by deltaScale around the focus point, kept within [minZoom, maxZoom],
	 * or within a quarter past either end when overZoom is set.
	 */
	void scaleImage(float deltaScale, float focusX, float focusY, boolean overZoom)
	{
		// With minZoom 1 and maxZoom 3, a pinch may range from 0.75 to 3.75.
		float lowerZoom = overZoom ? minZoom * 0.75f : minZoom;
		float upperZoom = overZoom ? maxZoom * 1.25f : maxZoom;
		float previousZoom = currentZoom;
		// For example, currentZoom 2.8 and deltaScale 1.5 would give 4.2; that is clamped to 3, so
		// deltaScale becomes 3 / 2.8 ≈ 1.07 and the matrix scales only that far.
		currentZoom = Math.max(lowerZoom, Math.min(upperZoom, currentZoom * deltaScale));
		deltaScale = currentZoom / previousZoom;
		// Scaling around the focus keeps that point fixed on screen.
		matrix.postScale(deltaScale, deltaScale, focusX, focusY);
		fixTranslation();
	}

	/**
	 * Centres the image on an axis where it is smaller than the view; elsewhere it keeps the view
	 * covered. Then shows the matrix.
	 */
	private void fixTranslation()
	{
		Drawable drawable = getDrawable();
		if (drawable != null)
		{
			float[] values = new float[9];
			matrix.getValues(values);
			// Only scale and translate are ever applied, so MSCALE times the intrinsic size is the
			// displayed size.
			matrix.postTranslate(
					fixTrans(values[Matrix.MTRANS_X], viewWidth, drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X]),
					fixTrans(values[Matrix.MTRANS_Y], viewHeight, drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y]));
		}
		setImageMatrix(matrix);
	}

	private static float fixTrans(float trans, float viewSize, float imageSize)
	{
		if (imageSize <= viewSize)
		{
			// For example, view 1000, image 600 and trans 50 return 200 − 50 = 150, which puts the
			// left edge at 200 and centres the image. The result is the shift to add, not the new
			// position.
			return (viewSize - imageSize) / 2 - trans;
		}
		// trans is clamped to [view − image, 0]; for example, view 1000, image 1500 and trans 100
		// clamp to 0 and return −100, so the left edge meets the view's left.
		return Math.max(viewSize - imageSize, Math.min(0, trans)) - trans;
	}

	/**
	 * True while part of the image lies past that side of the view, so the pager leaves the
	 * swipe to the image's pan.
	 */
	@Override
	public boolean canScrollHorizontally(int direction)
	{
		Drawable drawable = getDrawable();
		if (drawable == null)
		{
			// With no image the pager is free to take the swipe.
			return false;
		}
		float[] values = new float[9];
		matrix.getValues(values);
		float left = values[Matrix.MTRANS_X];
		float right = left + drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
		// The 1 px margins absorb float rounding, so a fitted image whose edges sit at 0 and
		// viewWidth still lets the pager turn the page.
		return direction < 0 ? left < -1 : right > viewWidth + 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Every event goes to the scale detector first, so it sees the second finger.
		scaleDetector.onTouchEvent(event);
		// One finger pans; not while a pinch (ZOOM) or its animation runs.
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				// Recorded on every down, so the first move's distance is measured from where the
				// finger landed.
				last.set(event.getX(), event.getY());
				// A drag starts only from NONE, so none starts during ZOOM or ANIMATE_ZOOM.
				if (state == TouchState.NONE)
				{
					setState(TouchState.DRAG);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (state == TouchState.DRAG)
				{
					// For example, last (100,100) and a finger at (130,90) move the image 30 right
					// and 10 up. At zoom 1 or less the image is no larger than the view, so
					// fixTranslation undoes the move.
					matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
					fixTranslation();
					last.set(event.getX(), event.getY());
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Only a drag is ended here; the other states are left to whoever set them.
				if (state == TouchState.DRAG)
				{
					setState(TouchState.NONE);
				}
				break;
			default:
				break;
		}
		super.onTouchEvent(event);
		// Returning true keeps the rest of the gesture coming to this view; super still receives
		// each event.
		return true;
	}

	/**
	 * Runs the action at the next animation frame; postOnAnimation needs API 16.
	 */
	void postOnAnimationCompat(Runnable action)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			postOnAnimation(action);
		}
		else
		{
			// 1000 / 60 is 16 ms in integer division, about one frame at 60 fps.
			postDelayed(action, 1000 / 60);
		}
	}
}
