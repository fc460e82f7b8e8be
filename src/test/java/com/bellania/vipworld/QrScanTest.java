/*
 * Drives the QR scanner screen against Robolectric's fake camera and surface. openScanner and
 * preview open the scanner and create its surface by hand, and they read the scanner fragment's
 * camera field by reflection. scan encodes a link as a QR image with ZXing and feeds it in as a
 * preview frame. The tests cover the case with no camera, the repeating auto focus, a blank frame,
 * cancelling, a link of another host, a content link, and the camera being released and opened
 * again across pause and resume.
 */
package com.bellania.vipworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bellania.vipworld.activity.MainActivity;
import com.bellania.vipworld.constant.ScreenTag;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** Issue 9: the card icon opens the QR scanner; a scanned code opens its content or toasts. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest extends AppTestBase {

    /**
     * The toast expected when a scanned code names no content.
     */
    static final String NO_ITEM = "ขออภัย ไม่มีรายการนี้ หรือได้หมดอายุไปแล้ว";

    @Test
    public void scanOpensDetailOtherCodeToastsCancelGoesBack() throws Exception {
        final MainActivity main = startMain();
        // Without a camera the scanner does not open.
        main.findViewById(R.id.cardIcon).performClick();
        idle(700);
        assertEquals("Your device does not support scan QR code right now.", ShadowToast.getTextOfLatestToast());
        assertFalse(scannerShown(main));

        // Registering camera 0 lets later taps open the scanner.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Camera camera = openScanner(main);
        assertTrue(flag(main, WindowManager.LayoutParams.FLAG_FULLSCREEN));
        // The auto focus loops: each result asks for the next focus a second later.
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        // Delivering a focus result clears the request; the next request comes only after a delay,
        // which the 1100 ms idle covers.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        assertFalse(shadowOf(camera).hasRequestedAutoFocus());
        idle(1100);
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        // A frame without a code changes nothing.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An all-black frame of the preview's size, with no code in it.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height]);
        idle(700);
        assertTrue(scannerShown(main) && shadowOf(camera).isPreviewing());
        // Cancel: back to the main screen, out of full screen, camera released.
        main.findViewById(R.id.btn_cancel).performClick();
        // Pressing cancel must leave full screen, release the camera and show the main pager
        // again.
        idle(700);
        assertBackOnMain(main, camera);

        // A code of another link toasts and closes the scanner.
        camera = openScanner(main);
        // The query names content 906, but the host differs, so it must toast and close.
        scan(camera, "http://other.example/?q=906");
        idle(700);
        assertEquals(NO_ITEM, ShadowToast.getTextOfLatestToast());
        assertBackOnMain(main, camera);

        // The code of a content opens its detail.
        camera = openScanner(main);
        scan(camera, "http://app.example/?p=906");
        waitForDetailOf906(main);
        // The detail takes the main screen's place (it is not drawn over it); the scanner is gone.
        assertFalse(main.findViewById(R.id.MainPager).isShown());
        assertFalse(scannerShown(main));
        assertTrue(shadowOf(camera).isReleased());
    }

    /** A pause before the camera is set up opens none, and a resume opens it; a later pause
     *  releases it and a resume opens it again with a new preview. A code whose link has more
     *  query parameters opens its content. */
    @Test
    public void cameraComesBackAfterAPauseAndALinkWithMoreParametersOpensItsContent() throws Exception {
        final MainActivity main = startMain();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        main.findViewById(R.id.cardIcon).performClick();
        idle(100);
        assertTrue(scannerShown(main));
        // Pausing before a surface exists must leave the camera field null, since no camera has
        // been opened yet.
        controller.pause();
        idle(700);
        Fragment scanner = main.getSupportFragmentManager().findFragmentByTag(ScreenTag.QR_SCANNER);
        assertNull(ReflectionHelpers.getField(scanner, "camera"));
        controller.resume();
        Camera first = preview(main);
        controller.pause();
        assertTrue(shadowOf(first).isReleased());
        controller.resume();
        Camera second = preview(main);
        // Each resume opens a new camera instance after the previous one was released.
        assertNotSame(first, second);

        // An extra query parameter after p still resolves to content 906.
        scan(second, "http://app.example/?p=906&ref=poster");
        waitForDetailOf906(main);
    }

    /** Waits for the detail screen, which shows content 906. */
    private static void waitForDetailOf906(final MainActivity main) {
        // Waits until the detail title view exists and is on screen, before reading its text.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                TextView title = (TextView) main.findViewById(R.id.detail_content_text_th);
                return title != null && title.isShown();
            }
        });
        assertEquals("ส่วนลดค่ากำเหน็จ 300 บาท", ((TextView) main.findViewById(R.id.detail_content_text_th)).getText().toString());
    }

    /** Taps the card icon and waits for the preview; the host's surface is then created. */
    private static Camera openScanner(final MainActivity main) {
        // Lets the previous close finish before the icon is tapped again.
        idle(700);
        main.findViewById(R.id.cardIcon).performClick();
        return preview(main);
    }

    /** Waits for the scanner's preview and creates its surface; returns the camera it shows. */
    private static Camera preview(final MainActivity main) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The scanner adds exactly one child, its SurfaceView, to the preview container.
                return scannerShown(main) && ((ViewGroup) main.findViewById(R.id.cameraPreview)).getChildCount() == 1;
            }
        });
        SurfaceView preview = (SurfaceView) ((ViewGroup) main.findViewById(R.id.cameraPreview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric creates no surface, so each registered callback is called by hand to make
        // the scanner start its preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Fragment scanner = main.getSupportFragmentManager().findFragmentByTag(ScreenTag.QR_SCANNER);
        // The scanner keeps its camera in a private field, read here by reflection.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        return camera;
    }

    /** Hands the camera's preview callback a Y800 frame showing the QR code of text. */
    private static void scan(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn at the full preview size, so each matrix cell maps to one pixel.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height];
        for (int i = 0; i < frame.length; i++) {
            // Y800 holds one luminance byte per pixel, row after row, so byte i is column i %
            // width and row i / width; with width 4, byte 9 is column 1, row 2. Dark modules
            // become 0 and light ones 255.
            frame[i] = code.get(i % size.width, i / size.width) ? 0 : (byte) 255;
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    private static void assertBackOnMain(MainActivity main, Camera camera) {
        assertFalse(scannerShown(main));
        assertTrue(main.findViewById(R.id.MainPager).isShown());
        assertFalse(flag(main, WindowManager.LayoutParams.FLAG_FULLSCREEN));
        assertTrue(shadowOf(camera).isReleased());
    }

    private static boolean scannerShown(MainActivity main) {
        Fragment scanner = main.getSupportFragmentManager().findFragmentByTag(ScreenTag.QR_SCANNER);
        return scanner != null && scanner.isAdded();
    }

    private static boolean flag(MainActivity main, int flag) {
        // True when every bit of flag is set in the window's current layout flags.
        return (main.getWindow().getAttributes().flags & flag) != 0;
    }
}

