/* Stand-in for the vendor common utils: the app's language tag and the device's time zone id. */
package com.calverex.smart.android.common.utils;

import android.content.Context;

import java.util.TimeZone;

public final class ThingCommonUtil {
    private ThingCommonUtil() {
    }

    public static String getLang(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
