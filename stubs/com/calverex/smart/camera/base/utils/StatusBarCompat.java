/* Stand-in for the camera UI kit's status bar helper. */
package com.calverex.smart.camera.base.utils;

import android.app.Activity;

public final class StatusBarCompat {
    private StatusBarCompat() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
