/* Stand-in for the vendor density helper: screen width and dp to pixels. */
package com.calverex.smart.utils;

import android.content.Context;

public final class DensityUtil {
    private DensityUtil() {
    }

    /** The screen's width in pixels. */
    public static int c(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
