/* Stand-in for the vendor base activity helper. */
package com.calverex.stencil.utils;

import android.app.Activity;
import android.content.Intent;

public final class BaseActivityUtils {
    private BaseActivityUtils() {
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    public static void a(Activity activity) {
        finishActivity(activity);
    }

    /** Starts the page (for a result when requestCode >= 0); finishLast closes the caller. The animation is not played. */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int animation,
                                              boolean finishLast) {
        activity.startActivityForResult(intent, requestCode);
        if (finishLast) activity.finish();
    }

    public static void startActivity(Activity activity, Intent intent, int direction, boolean finishLast) {
        startActivityForResult(activity, intent, -1, direction, finishLast);
    }
}
