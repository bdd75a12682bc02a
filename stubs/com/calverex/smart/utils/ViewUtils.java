/* Stand-in for the vendor view helper: a() drops a text view's icons, b() puts an icon at its end, c() hides, d() shows. */
package com.calverex.smart.utils;

import android.view.View;
import android.widget.TextView;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void a(TextView view) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public static void b(TextView view, int drawableRes) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
    }

    public static void c(View view) {
        view.setVisibility(View.GONE);
    }

    public static void d(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
