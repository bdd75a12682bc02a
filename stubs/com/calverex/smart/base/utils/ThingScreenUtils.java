/* Stand-in for the vendor screen utils: the screen width in pixels. */
package com.calverex.smart.base.utils;

import com.calverex.smart.api.MicroContext;

public final class ThingScreenUtils {
    private ThingScreenUtils() {
    }

    public static int getScreenWidth() {
        return MicroContext.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static int b() {
        return getScreenWidth();
    }
}
