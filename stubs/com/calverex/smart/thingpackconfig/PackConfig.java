/*
 * Stand-in for the vendor packaging config: the settings the app was packed with. Here they are the app's own
 * resources of that name (bool for a(), string for c()); a setting the app doesn't define gives the default.
 */
package com.calverex.smart.thingpackconfig;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

public final class PackConfig {
    private PackConfig() {
    }

    private static int id(String key, String type) {
        Context context = MicroContext.getApplication();
        return context == null ? 0 : context.getResources().getIdentifier(key, type, context.getPackageName());
    }

    public static boolean a(String key, boolean defaultValue) {
        int id = id(key, "bool");
        return id == 0 ? defaultValue : MicroContext.getApplication().getResources().getBoolean(id);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return a(key, defaultValue);
    }

    public static String c(String key, String defaultValue) {
        int id = id(key, "string");
        return id == 0 ? defaultValue : MicroContext.getApplication().getString(id);
    }
}
