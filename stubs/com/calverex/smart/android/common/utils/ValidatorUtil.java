/* Stand-in for the vendor input validator. */
package com.calverex.smart.android.common.utils;

import android.util.Patterns;

public final class ValidatorUtil {
    private ValidatorUtil() {
    }

    public static boolean isEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
