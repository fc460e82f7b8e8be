/*
 * Connects a camera owned elsewhere to this view's surface. The constructor registers the view as
 * its own holder callback, so surface creation, not construction, starts the preview. Frames then
 * flow to the given preview callback and focus results to the auto-focus callback. Any setup
 * failure goes through ScannerCallback and leaves the preview unstarted.
 */
package com.bellania.vipworld.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera preview. Once its surface exists it starts the preview with the frame callback
 * and the first auto focus; a missing camera is reported as error 0. The camera is released by its
 * owner, not here.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera camera;
    private final Camera.PreviewCallback previewCallback;
    private final Camera.AutoFocusCallback autoFocusCallback;
    private final ScannerCallback scannerCallback;

    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCallback,
            Camera.AutoFocusCallback autoFocusCallback, ScannerCallback scannerCallback) {
        super(context);
        this.camera = camera;
        this.previewCallback = previewCallback;
        this.autoFocusCallback = autoFocusCallback;
        this.scannerCallback = scannerCallback;
        // Without this registration none of the surface callbacks below would run, and the preview
        // would never start.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            scannerCallback.onScannerError(0);
            return;
        }
        try {
            // The surface has to be attached before startPreview, or the camera has nowhere to
            // draw.
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            scannerCallback.onScannerError(0);
            return;
        }
        // Set before startPreview so that the first frames already reach the callback.
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
        // Each focus result posts the next attempt, so this first one starts the loop.
        camera.autoFocus(autoFocusCallback);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview was started in surfaceCreated and follows the surface by itself.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // QRScannerFragment stops the frames and releases the camera in onPause.
    }
}
