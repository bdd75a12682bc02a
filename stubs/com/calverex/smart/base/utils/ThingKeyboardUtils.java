/* Stand-in for the vendor keyboard helper. */
package com.calverex.smart.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ThingKeyboardUtils {
    private ThingKeyboardUtils() {
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void thingHideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
