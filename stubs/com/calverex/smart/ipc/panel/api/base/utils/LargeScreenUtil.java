/* Stand-in for the camera panel API's screen class: a pad is a screen at least 600 dp wide on its short side. */
package com.calverex.smart.ipc.panel.api.base.utils;

import com.calverex.smart.api.MicroContext;

public final class LargeScreenUtil {
    private LargeScreenUtil() {
    }

    public static boolean isPad() {
        return MicroContext.getApplication().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
