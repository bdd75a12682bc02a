/* Stand-in for the camera SDK's logger: c is the debug level, e the error level; both go to the vendor log. */
package com.calverex.smart.camera.utils;

public final class L {
    private L() {
    }

    public static void c(String tag, String msg) {
        com.calverex.smart.android.common.utils.L.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        com.calverex.smart.android.common.utils.L.e(tag, msg);
    }
}
