/* Stand-in for the vendor theme's colour helper. */
package com.calverex.smart.theme.config.util;

import android.graphics.Color;

public final class ColorUtil {
    private ColorUtil() {
    }

    public static int getAlpha(int color) {
        return Color.alpha(color);
    }

    public static int c(int color) {
        return getAlpha(color);
    }
}
