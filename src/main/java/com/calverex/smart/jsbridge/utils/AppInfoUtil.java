/* The JS bridge's app facts sent to pages: package and version of the running app; a release build. */
package com.calverex.smart.jsbridge.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calverex.smart.api.MicroContext;

import java.util.HashMap;
import java.util.Map;

public final class AppInfoUtil {
    private AppInfoUtil() {
    }

    /**
     * Builds a new mutable map on each call; appId is the package name and appVersion the
     * versionName.
     */
    public static Map<String, Object> getAppInfo() {
        Map<String, Object> info = new HashMap<>();
        Context context = MicroContext.getApplication();
        // Without an application context the map is returned empty.
        if (context == null) return info;
        info.put("appId", context.getPackageName());
        // Looks up the app's own package; if that throws NameNotFoundException, appVersion is left
        // out but appId stays.
        try {
            PackageInfo p = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("appVersion", p.versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
            // no version to report
        }
        return info;
    }

    /**
     * Returns the same keys as getAppInfo, in a newly built map.
     */
    public static Map<String, Object> getExtraInfo() {
        return getAppInfo();
    }

    /**
     * Each of these three flags returns false unconditionally.
     */
    public static boolean isTrustAllUrl() {
        return false;
    }

    public static boolean isDebuggable() {
        return false;
    }

    public static boolean isDebugEnv() {
        return false;
    }
}
