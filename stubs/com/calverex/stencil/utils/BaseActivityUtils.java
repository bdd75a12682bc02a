/* Stand-in for the vendor base activity helper. */
package com.calverex.stencil.utils;

import android.app.Activity;

public final class BaseActivityUtils {
    private BaseActivityUtils() {
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }
}
