/* Stand-in for the vendor application helper: a() is the app's version name. */
package com.calverex.smart.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calverex.smart.api.MicroContext;

public final class ApplicationUtil {
    private ApplicationUtil() {
    }

    public static String a() {
        Context context = MicroContext.getApplication();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
