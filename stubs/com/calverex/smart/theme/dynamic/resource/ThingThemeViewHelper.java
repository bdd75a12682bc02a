/* Stand-in for the vendor theme's view helper: a colour attribute of a view, or the theme's default. */
package com.calverex.smart.theme.dynamic.resource;

import android.content.res.TypedArray;

public final class ThingThemeViewHelper {
    private ThingThemeViewHelper() {
    }

    public static int a(TypedArray array, int index, int defaultColor) {
        return array.getColor(index, defaultColor);
    }
}
