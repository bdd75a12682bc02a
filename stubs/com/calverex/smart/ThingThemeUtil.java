/* Stand-in for the vendor theme utils: dp to pixels on the context's display. */
package com.calverex.smart;

import android.content.Context;

public final class ThingThemeUtil {
    private ThingThemeUtil() {
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
