package com.bellania.vipworld.view;

/**
 * What CameraPreview reports back to the scanner screen.
 */
public interface ScannerCallback {

    /**
     * Error 0: there is no camera to preview, or its preview cannot be shown.
     */
    void onScannerError(int error);
}
