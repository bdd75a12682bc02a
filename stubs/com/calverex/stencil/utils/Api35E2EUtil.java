/* Stand-in for the UI kit's edge-to-edge check: Android 15 draws apps targeting it edge to edge. */
package com.calverex.stencil.utils;

import android.content.Context;
import android.os.Build;

public final class Api35E2EUtil {
    private Api35E2EUtil() {
    }

    public static boolean isEdgeToEdgeEnabled(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }
}
