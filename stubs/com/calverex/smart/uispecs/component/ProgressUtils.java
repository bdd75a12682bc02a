/*
 * Stand-in for the vendor UI kit's progress helper: one modal busy dialog (an ellipsis) at a time. Shown or hidden
 * from another thread, it is shown or hidden on the main thread, in the order asked.
 */
package com.calverex.smart.uispecs.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public final class ProgressUtils {
    private static Dialog dialog;

    private ProgressUtils() {
    }

    /** Whether the action was handed to the main thread, being asked from another. */
    private static boolean offMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) return false;
        new Handler(Looper.getMainLooper()).post(action);
        return true;
    }

    public static void showLoading(Context context) {
        if (offMain(() -> showLoading(context))) return;
        hideLoading();
        if (context == null) return;
        dialog = new Dialog(context);
        TextView text = new TextView(context);
        text.setText("…");
        text.setPadding(48, 48, 48, 48);
        dialog.setContentView(text);
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (RuntimeException e) {
            dialog = null;
        }
    }

    public static void hideLoading() {
        if (offMain(ProgressUtils::hideLoading)) return;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
            }
        }
        dialog = null;
    }

    public static boolean isShowLoading() {
        return dialog != null && dialog.isShowing();
    }

    public static void showProgress(Context context) {
        showLoading(context);
    }

    public static void hideProgress() {
        hideLoading();
    }

    public static void showLoadingDialog(Context context) {
        showLoading(context);
    }

    public static void hideLoadingDialog() {
        hideLoading();
    }

    public static void showLoadingViewFullPageWithDialog(Context context) {
        showLoading(context);
    }

    public static void hideLoadingViewFullPage() {
        hideLoading();
    }

    /** Shows the spinner and hands out its dialog. */
    public static Dialog x(Context context) {
        showLoading(context);
        return dialog;
    }

    public static Dialog u(Context context) {
        return x(context);
    }

    public static void v(Context context) {
        showLoading(context);
    }

    public static void j() {
        hideLoading();
    }
}
