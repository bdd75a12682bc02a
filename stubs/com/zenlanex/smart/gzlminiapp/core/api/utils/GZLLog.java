/* Stand-in for the mini-app framework's logger: every level goes to the vendor log. */
package com.zenlanex.smart.gzlminiapp.core.api.utils;

import com.calverex.smart.android.common.utils.L;

public final class GZLLog {
    private GZLLog() {
    }

    public static void d(String tag, String msg) {
        L.d(tag, msg);
    }

    public static void trace(String tag, String msg) {
        L.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        L.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        L.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        L.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        L.e(tag, msg);
    }
}
