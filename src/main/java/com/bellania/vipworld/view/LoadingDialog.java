/*
 * Wraps ProgressDialog with one static factory that applies every option in a single call.
 */
package com.bellania.vipworld.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The spinner that BaseFragment creates for its screens; shown and dismissed by the screens
 * themselves.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * Returns the configured dialog without showing it; the caller calls show() and dismiss().
     * cancelListener runs only on a cancel, such as back or an outside touch when those are
     * enabled, not on dismiss.
     */
    public static LoadingDialog create(Context context, CharSequence message, boolean indeterminate,
                                       boolean cancelable, boolean cancelOnTouchOutside,
                                       DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }
}
