/* Stand-in for the vendor SDK's key-value storage: the app's preferences file "thing_storage". */
package com.calverex.smart.android.base.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;

public final class StorageHelper {
    private StorageHelper() {
    }

    private static SharedPreferences prefs() {
        return MicroContext.getApplication().getSharedPreferences("thing_storage", Context.MODE_PRIVATE);
    }

    public static String getStringValue(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void setStringValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void setBooleanValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
