/*
 * Reports whether the device has any camera, using the count that android.hardware.Camera returns.
 */
package com.bellania.vipworld.util;

import android.hardware.Camera;

/**
 * Camera checks made before the QR scanner screen is opened.
 */
public class CameraUtils {

    /**
     * A scan needs a camera; the count is that of the cameras the device reports.
     */
    public static boolean isScanSupported() {
        return Camera.getNumberOfCameras() > 0;
    }
}
