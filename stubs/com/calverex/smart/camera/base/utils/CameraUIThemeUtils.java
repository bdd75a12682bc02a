/* Stand-in for the camera UI kit's theme choice: theme 2 is the dark camera style, any other the light app theme. */
package com.calverex.smart.camera.base.utils;

public final class CameraUIThemeUtils {
    private static int currentThemeId = 1;

    private CameraUIThemeUtils() {
    }

    public static int getCurrentThemeId() {
        return currentThemeId;
    }

    public static void setCurrentThemeId(int themeId) {
        currentThemeId = themeId;
    }

    public static int getCurrentThemeResId() {
        return currentThemeId == 2 ? com.calverex.smart.ipc.camera.ui.R.style.k
                : com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar;
    }
}
