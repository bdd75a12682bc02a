/* Stand-in for the vendor UI kit's shadow background: a rounded shape of the given colour, lifted by elevation. */
package com.calverex.smart.uispecs.component;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class ShadowDrawable {
    private ShadowDrawable() {
    }

    public static void a(View view, int shapeColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(shapeColor);
        shape.setCornerRadius(shapeRadius);
        view.setBackground(shape);
        view.setElevation(shadowRadius);
    }
}
