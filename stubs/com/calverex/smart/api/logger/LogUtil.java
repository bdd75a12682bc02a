/* Stand-in for the vendor framework's logger: debug lines to android.util.Log. */
package com.calverex.smart.api.logger;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
