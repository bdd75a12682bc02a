/* Stand-in for the camera SDK's activity helper; this app opens no camera pages, so there are none to close. */
package com.calverex.smart.camera.utils;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Closes the camera pages that are open. */
    public static void d() {
    }
}
