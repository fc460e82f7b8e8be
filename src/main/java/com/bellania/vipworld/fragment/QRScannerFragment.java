package com.bellania.vipworld.fragment;

import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bellania.vipworld.R;
import com.bellania.vipworld.constant.ScreenTag;
import com.bellania.vipworld.manager.FragmentNavigator;
import com.bellania.vipworld.view.CameraPreview;
import com.bellania.vipworld.view.ScannerCallback;

import net.sourceforge.zbar.ImageScanner;

/**
 * Full-screen camera scanner. A scanned link holding the content query opens the content detail
 * screen; any other text shows a toast.
 */
public class QRScannerFragment extends BaseFragment implements ScannerCallback {
    public static String CALLBACK_KEY = "mCallback.QR.SCANNER";
    String TAG = "QRScannerFragment";
    boolean scanDone = false;
    boolean previewActive = true;
    FrameLayout previewContainer;
    Button cancelButton;
    Camera camera;
    CameraPreview cameraPreview;
    ImageScanner imageScanner;
    Runnable autoFocusRunnable = new AutoFocusRunnable(this);
    Handler focusHandler;
    Camera.PreviewCallback previewCallback = new PreviewFrameCallback(this);
    Camera.AutoFocusCallback autoFocusCallback = new AutoFocusCallback(this);
    static {
        // The library is loaded in a static block, so it is in place before any instance, and the
        // ImageScanner it holds, is created.
        System.loadLibrary("iconv");
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();
        // Full screen is entered here and undone in goBack; keep both flag pairs in step.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        loadingDialog.show();
        // Camera setup runs 500 ms later, while loadingDialog is showing.
        new Handler().postDelayed(new QRScanInitRunnable(this), 500);
        cancelButton.setOnClickListener(new QRScannerClickListener(this));
    }

    /**
     * Returns null when the camera cannot be opened, for example when it is busy or missing, so
     * callers must check for null.
     */
    public static Camera openCamera() {
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e) {

        }
        return c;
    }

    void handleScanResult(String result) {
        // Spaces are removed before the prefix check, so a result with embedded spaces still
        // matches.
        String data = result.replace(" ", "");
        if (data.contains("http://app.example/?p=")) {
            // strip letters, then take the id after the first "="
            String tempCtid = data.replaceAll("[A-Za-z]*", "");

            // Only the digits right after the first "=", that of "?p=", are kept. For example
            // "=123&=1" gives 123, so later query parameters are left out.
            int pos = tempCtid.indexOf("=");
            tempCtid = tempCtid.substring(pos + 1).replaceAll("[^0-9].*", "");
            int ctid = Integer.valueOf(tempCtid);
            Bundle args = new Bundle();
            args.putInt("ctid", ctid);
            FragmentNavigator.getInstance(getActivity()).navigate(ScreenTag.DETAIL, args, 3);
        } else {
            Toast.makeText(getActivity(), "ขออภัย ไม่มีรายการนี้ หรือได้หมดอายุไปแล้ว", Toast.LENGTH_SHORT).show();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            previewActive = false;
            // The preview callback is detached before release, so no frame arrives for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.release();
            // Setting camera to null makes a second call do nothing.
            camera = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Phones are locked to portrait; tablets keep the orientation they are in.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        View view = inflater.inflate(R.layout.qr_scanner_layout, null);
        previewContainer = (FrameLayout) view.findViewById(R.id.cameraPreview);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        return view;
    }

    @Override
    public void onScannerError(int error) {
        // Only error code 0 is handled; other codes are ignored.
        if (error == 0) {
            Toast.makeText(getActivity(), "Your device does not support scan QR code right now.", Toast.LENGTH_LONG).show();
            goBack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on every pause, so it is not held while the fragment is in the
        // background; a pending focus request goes with it, and onResume sets the camera up again.
        releaseCamera();
        if (focusHandler != null) {
            focusHandler.removeCallbacks(autoFocusRunnable);
        }
    }

    /**
     * After a pause that released the camera, or that came before the camera was set up, the
     * camera and a new preview are set up again, unless a code was already scanned.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!previewActive && !scanDone) {
            previewActive = true;
            if (cameraPreview != null) {
                previewContainer.removeView(cameraPreview);
            }
            new Handler().post(new QRScanInitRunnable(this));
        }
    }

    @Override
    public void goBack() {
        super.goBack();
        // This reverses the full-screen flags set in onActivityCreated.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        showActionBar();
    }
}
