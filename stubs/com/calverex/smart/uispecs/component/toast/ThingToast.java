/* Stand-in for the vendor icon toast: a plain toast whose icon is a mark before the message. */
package com.calverex.smart.uispecs.component.toast;

import android.content.Context;
import android.widget.Toast;

import com.calverex.smart.uispecs.component.toast.core.ToastIcon;

public final class ThingToast {
    private ThingToast() {
    }

    public static void show(Context context, String message) {
        if (context != null && message != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void i(Context context, String message, ToastIcon icon) {
        String mark = icon == ToastIcon.RIGHT ? "✓ " : icon == ToastIcon.WRONG ? "✕ " : "! ";
        Toast.makeText(context, mark + message, Toast.LENGTH_SHORT).show();
    }

    public static void showWithIcon(Context context, String message, ToastIcon icon) {
        i(context, message, icon);
    }
}
