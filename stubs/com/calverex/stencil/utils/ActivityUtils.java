/* Stand-in for the vendor activity helper: start for a result and finish. */
package com.calverex.stencil.utils;

import android.app.Activity;
import android.content.Intent;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Starts intent from activity (for a result when requestCode > 0), then finishes activity when asked. */
    public static void f(Activity activity, Intent intent, int requestCode, int animation, boolean finish) {
        if (requestCode > 0) activity.startActivityForResult(intent, requestCode);
        else activity.startActivity(intent);
        if (finish) activity.finish();
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int animation, boolean finish) {
        f(activity, intent, requestCode, animation, finish);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }
}
