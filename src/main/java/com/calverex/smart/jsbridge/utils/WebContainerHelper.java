/* The JS bridge's container helper: intent set-up for container pages, debug switch and token age. */
package com.calverex.smart.jsbridge.utils;

import android.content.Context;
import android.content.Intent;

import com.calverex.stencil.app.GlobalConfig;

public final class WebContainerHelper {
    /** A web token lives two hours. */
    private static final long TOKEN_LIFE_MS = 2 * 60 * 60 * 1000L;

    private WebContainerHelper() {
    }

    public static void configureIntent(Context context, Intent intent) {
        if (intent.getStringExtra("Uri") != null && intent.getStringExtra("url") == null) {
            intent.putExtra("url", intent.getStringExtra("Uri"));
        }
    }

    /** The app's debug flag, which the hybrid debug page holds on while it is open. */
    public static boolean isDebugEnabled() {
        return GlobalConfig.a;
    }

    public static boolean isNotExpired(long age) {
        return age < TOKEN_LIFE_MS;
    }
}
