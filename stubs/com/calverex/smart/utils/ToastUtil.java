/* Stand-in for the vendor toast helper: a short Android toast. */
package com.calverex.smart.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showToast(Context context, String msg) {
        if (context != null && msg != null) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int textRes) {
        b(context, textRes);
    }

    public static void e(Context context, String msg) {
        showToast(context, msg);
    }

    public static void b(Context context, int textRes) {
        if (context != null) showToast(context, context.getString(textRes));
    }

    public static void c(Context context, String msg) {
        showToast(context, msg);
    }
}
