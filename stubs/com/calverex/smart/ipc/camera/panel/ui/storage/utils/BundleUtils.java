/* Stand-in for the storage panel's bundle helper: an int extra, also when a route handed it as text. */
package com.calverex.smart.ipc.camera.panel.ui.storage.utils;

import android.os.Bundle;

public final class BundleUtils {
    private BundleUtils() {
    }

    public static int getInt(Bundle bundle, String key, int defaultValue) {
        Object value = bundle.get(key);
        if (value instanceof Number) return ((Number) value).intValue();
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }
}
