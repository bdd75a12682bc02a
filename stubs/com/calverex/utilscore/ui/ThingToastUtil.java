/* Stand-in for the vendor core toast helper: shows a short Android toast. */
package com.calverex.utilscore.ui;

import android.content.Context;

import com.calverex.smart.utils.ToastUtil;

public final class ThingToastUtil {
    private ThingToastUtil() {
    }

    public static void b(Context context, String text) {
        ToastUtil.showToast(context, text);
    }
}
