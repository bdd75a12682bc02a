/* Stand-in for the camera panel's toast helper. */
package com.calverex.smart.camera.panelimpl.dialog.utils;

import android.content.Context;
import android.widget.Toast;

public final class CameraToastUtil {
    private CameraToastUtil() {
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
