/* Stand-in for the camera SDK's density helper: the status bar's height. */
package com.calverex.smart.camera.utils.chaos;

import android.content.Context;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
