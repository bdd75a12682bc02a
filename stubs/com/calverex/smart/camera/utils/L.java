/* Stand-in for the camera SDK's logger: c and debug are the debug level, e, error and h the error level; all go to the vendor log. */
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

    public static void debug(String tag, String msg) {
        c(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void h(String tag, String msg) {
        e(tag, msg);
    }
}
