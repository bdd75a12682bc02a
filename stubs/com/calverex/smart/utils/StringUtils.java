/* Stand-in for the vendor utils' string helper. */
package com.calverex.smart.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** The text to show for a value that may be missing: null becomes "". */
    public static String c(String text) {
        return text == null ? "" : text;
    }
}
