/* Stand-in for the vendor utils' loading dialog (older name): shows and hides the UI kit's spinner dialog. */
package com.calverex.smart.utils;

import android.app.Dialog;
import android.content.Context;

import com.calverex.smart.uispecs.component.ProgressUtils;

public final class ProgressUtil {
    private ProgressUtil() {
    }

    /** Shows the dialog; the message resource is not shown by this plain spinner. */
    public static void g(Context context, int messageRes) {
        ProgressUtils.showLoadingDialog(context);
    }

    public static void h(Context context, String message) {
        ProgressUtils.showLoadingDialog(context);
    }

    public static void showProgress(Context context, String message) {
        h(context, message);
    }

    /** The spinner dialog, shown. */
    public static Dialog getProgressDialog(Context context, String message) {
        return ProgressUtils.x(context);
    }

    public static void dismissProgress() {
        d();
    }

    public static void d() {
        ProgressUtils.hideLoadingDialog();
    }
}
