/* Stand-in for the vendor activator core's log helper. */
package com.calverex.smart.activator.core.kit.utils;

import com.calverex.smart.android.common.utils.L;

public final class ThingActivatorLogKt {
    private ThingActivatorLogKt() {
    }

    public static void printLog(String msg, String tag) {
        L.i(tag, msg);
    }
}
