/*
 * Stand-in for the storage panel's orientation helper: keeps the orientation the page asked for; lock holds the
 * page in its current orientation, restore gives it back the kept one.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public final class ScreenOrientationHelper {
    private static int requested = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    private ScreenOrientationHelper() {
    }

    public static void setRequestedOrientation(int orientation) {
        requested = orientation;
    }

    public static void lockOrientation(Activity activity) {
        activity.setRequestedOrientation(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void restoreOrientation(Activity activity) {
        activity.setRequestedOrientation(requested);
    }
}
