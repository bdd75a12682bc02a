/* Stand-in for the vendor SDK's general helpers: the app context and the language of the locale. */
package com.calverex.smart.android.common.utils;

import android.app.Application;
import android.content.Context;

import com.calverex.smart.api.MicroContext;

import java.util.Locale;

public final class ThingUtil {
    private ThingUtil() {
    }

    public static Application getSystemApp() {
        return MicroContext.getApplication();
    }

    /** True when the context's locale is Chinese. */
    public static boolean isZh(Context context) {
        Locale locale = context != null ? context.getResources().getConfiguration().getLocales().get(0) : Locale.getDefault();
        return "zh".equals(locale.getLanguage());
    }
}
