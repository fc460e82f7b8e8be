/*
 * Opens detail 906, taps its second grid image and checks the intent sent to DetailImageActivity.
 * It then starts that activity from the intent and drives its ViewPager and page image with
 * synthetic touch events. drag builds multi-pointer MotionEvents by hand, pinch gives it two
 * fingers placed symmetrically about the centre, and scale reads the image matrix.
 */
package com.bellania.vipworld;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bellania.vipworld.activity.DetailImageActivity;
import com.bellania.vipworld.activity.MainActivity;
import com.bellania.vipworld.constant.ScreenTag;
import com.bellania.vipworld.manager.FragmentNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** Issue 7: the detail screen's image grid opens the full-screen pager with pinch zoom. */
@RunWith(RobolectricTestRunner.class)
public class DetailImagesTest extends AppTestBase {

    @Test
    public void gridTapOpensPagerThatSwipesAndZooms() {
        final MainActivity main = startMain();
        Bundle args = new Bundle();
        args.putInt("ctid", 906);
        FragmentNavigator.getInstance(main).navigate(ScreenTag.DETAIL, args, 1);
        final GridView[] grids = new GridView[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                grids[0] = (GridView) main.findViewById(R.id.grid_content_img);
                // Three children means that all of 906's images are laid out, so child 1 can be
                // clicked.
                return grids[0] != null && grids[0].isShown() && grids[0].getChildCount() == 3;
            }
        });
        GridView grid = grids[0];
        // Position 1 is the second image, which is why the pager below is expected to open on item
        // 1.
        grid.performItemClick(grid.getChildAt(1), 1, 0);

        // Robolectric only records the started activity, so the test builds DetailImageActivity
        // itself from the same intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("http://app.example/images/906-1.png", "http://app.example/images/906-2.png",
                "http://app.example/images/906-3.png"), intent.getStringArrayListExtra("imgList"));
        DetailImageActivity activity = Robolectric.buildActivity(DetailImageActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.img_pager);
        View indicator = activity.findViewById(R.id.indicator);
        assertEquals(1, pager.getCurrentItem());
        // The indicator keeps its page in a private field, which is read by reflection.
        assertEquals(1, (int) ReflectionHelpers.getField(indicator, "mCurrentPage"));

        // A swipe to the left over the unzoomed image shows the next page, and the dot follows.
        int w = pager.getWidth();
        int y = pager.getHeight() / 2;
        // One finger only: it goes down at 90% of the width, moves through the middle and lifts at
        // 10%.
        drag(pager, new float[][] {{w * 0.9f, y}}, new float[][] {{w * 0.5f, y}, {w * 0.1f, y}});
        for (int i = 0; i < 20; i++) {
            idle(50);
            pager.computeScroll(); // no frames are drawn here: run the pager's scroll steps
        }
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, (int) ReflectionHelpers.getField(indicator, "mCurrentPage"));

        // The page's image loads and fits the view; a pinch out zooms it (up to a quarter past the
        // maximum of 3) and it settles back at the maximum when released; a pinch in past the
        // minimum settles back at the fit.
        final ImageView shown = currentImage(pager);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shown.getDrawable() != null && shown.getDrawable().getIntrinsicWidth() > 0;
            }
        });
        idle(500);
        // Zoom is checked as a ratio to this fitted scale, so the sizes of the view and bitmap
        // drop out.
        float fit = scale(shown);
        // The spans grow eightfold from 300 to 2400, far past the 3.75 limit (3 × 1.25), so the
        // assertion sees the cap and not the requested zoom.
        pinch(shown, y, 300, 600, 1200, 2400);
        assertEquals(3.75f, scale(shown) / fit, 0.01f);
        // Gives the zoom time to ease back from the overshoot to the limit.
        idle(1000);
        assertEquals(3f, scale(shown) / fit, 0.01f);
        // From 4800 down to 300 the spans shrink sixteenfold, which pushes the zoom to its lower
        // limit of 0.75 of the fit, a quarter below it.
        pinch(shown, y, 4800, 2400, 1200, 600, 300);
        assertEquals(0.75f, scale(shown) / fit, 0.01f);
        idle(1000);
        assertEquals(1f, scale(shown) / fit, 0.01f);
    }

    private static ImageView currentImage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals the scroll offset is the one in view; the order of
            // pages among the children is not relied on.
            if (page.getLeft() == pager.getScrollX()) {
                return (ImageView) page.findViewById(R.id.imgview_pager_item);
            }
        }
        throw new AssertionError("no page in view");
    }

    private static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Two fingers at these distances around the view's centre (the first step begins the scale). */
    private static void pinch(View view, float y, float... spans) {
        // The fingers sit symmetrically about the horizontal centre on one row, so the pinch's
        // focus stays at the centre.
        float c = view.getWidth() / 2f;
        float[][][] steps = new float[spans.length][][];
        for (int i = 0; i < spans.length; i++) {
            steps[i] = new float[][] {{c - spans[i] / 2, y}, {c + spans[i] / 2, y}};
        }
        drag(view, steps);
    }

    /** Puts the fingers down at the first points, moves them through the others, lifts them. */
    private static void drag(View view, float[][]... steps) {
        // The pointer count comes from the first step, so every later step must supply at least
        // that many points.
        int n = steps[0].length;
        long down = SystemClock.uptimeMillis();
        for (int p = 0; p < n; p++) {
            // Each extra finger goes down in its own event, which already carries p + 1 pointers.
            // Its index sits above ACTION_POINTER_INDEX_SHIFT, so the second finger gives
            // ACTION_POINTER_DOWN | 1 << 8, that is 261.
            int action = p == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_POINTER_DOWN | (p << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            view.dispatchTouchEvent(event(down, down, action, p + 1, steps[0]));
        }
        long t = down;
        for (int s = 1; s < steps.length; s++) {
            t += 20;
            view.dispatchTouchEvent(event(down, t, MotionEvent.ACTION_MOVE, n, steps[s]));
        }
        float[][] last = steps[steps.length - 1];
        // The fingers lift in reverse order, and each event still carries the lifted pointer as
        // its last, so the final event is a one-pointer ACTION_UP. The last step's positions are
        // reused so that lifting moves nothing.
        for (int p = n - 1; p >= 0; p--) {
            int action = p == 0 ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_POINTER_UP | (p << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            view.dispatchTouchEvent(event(down, t + 20, action, p + 1, last));
        }
    }

    private static MotionEvent event(long down, long time, int action, int count, float[][] points) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int p = 0; p < count; p++) {
            props[p] = new MotionEvent.PointerProperties();
            props[p].id = p;
            props[p].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[p] = new MotionEvent.PointerCoords();
            coords[p].x = points[p][0];
            coords[p].y = points[p][1];
            coords[p].pressure = 1;
            coords[p].size = 1;
        }
        // Pointer ids equal their indices. The trailing arguments are meta state 0, button state
        // 0, precision 1 in x and y, device 0, edge flags 0, source 0 and flags 0.
        return MotionEvent.obtain(down, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
