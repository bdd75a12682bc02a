/* Stand-in for the vendor string helper. */
package com.calverex.sdk.blelib.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
