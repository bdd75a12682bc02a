/* Stand-in for the camera SDK's activity helper: d() closes the camera pages (none open here), and the current page. */
package com.calverex.smart.camera.utils;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Closes the camera pages that are open. */
    public static void d() {
    }

    /** Closes the page on top. */
    public static void finishCurrentActivity() {
        android.app.Activity top = com.calverex.smart.utils.ActivityStackUtil.getTopActivity();
        if (top != null) top.finish();
    }
}
