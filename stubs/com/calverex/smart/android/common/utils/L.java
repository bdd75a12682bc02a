/* Stand-in for the vendor logger: writes to android.util.Log. The short names are the levels callers use under them. */
package com.calverex.smart.android.common.utils;

import android.util.Log;

public final class L {
    private static boolean enabled = true;

    private L() {
    }

    public static void setLogSwitcher(boolean on) {
        enabled = on;
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        if (enabled) Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        if (enabled) Log.e(tag, String.valueOf(msg), t);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logInLocal(String tag, String msg) {
        i(tag, msg);
    }

    public static void a(String tag, String msg) {
        d(tag, msg);
    }

    public static void c(String tag, String msg) {
        i(tag, msg);
    }

    public static void h(String tag, String msg) {
        e(tag, msg);
    }
}
