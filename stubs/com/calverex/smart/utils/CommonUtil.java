/* Stand-in for the vendor UI utilities: status-bar colouring and URL checking. */
package com.calverex.smart.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;

import com.calverex.smart.theme.ThingTheme;

public class CommonUtil {
    /** Colours the status bar; darkFont asks for dark icons, fullScreen lays the content under it. */
    public static void initSystemBarColor(Activity activity, int color, boolean darkFont, boolean fullScreen) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        int flags = window.getDecorView().getSystemUiVisibility();
        flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (fullScreen) flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** Colours the status bar when apply; lightBar asks for dark icons (for a light colour). */
    public static void setStatusBarColor(Activity activity, int color, boolean apply, boolean lightBar) {
        if (apply) initSystemBarColor(activity, color, lightBar, false);
    }

    public static void setSystemBarColor(Activity activity, int color, boolean apply, boolean lightBar) {
        setStatusBarColor(activity, color, apply, lightBar);
    }

    public static void k(Activity activity, int color, boolean apply, boolean lightBar) {
        setStatusBarColor(activity, color, apply, lightBar);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        initSystemBarColor(activity, color, ThingTheme.isLightColor(color), false);
    }

    public static boolean checkUrl(String url) {
        return URLUtil.isValidUrl(url);
    }
}
