/* Stand-in for the vendor view helper. */
package com.calverex.smart.uispecs.component.util;

import android.view.View;

public final class ViewUtil {
    private ViewUtil() {
    }

    /** Sets the view's click listener (a missing view is skipped). */
    public static void i(View view, View.OnClickListener listener) {
        if (view != null) view.setOnClickListener(listener);
    }
}
