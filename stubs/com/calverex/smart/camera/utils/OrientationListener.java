/* Stand-in for the camera SDK's sensor orientation listener: tells portrait or landscape when the held side changes. */
package com.calverex.smart.camera.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

public class OrientationListener extends OrientationEventListener {
    public interface OnChangedListener {
        void onChanged(int orientation);
    }

    private final OnChangedListener listener;
    private int last = -1;

    public OrientationListener(Context context, OnChangedListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) return;
        int d = degrees % 180;
        int orientation = d > 45 && d < 135 ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        if (orientation != last) {
            last = orientation;
            listener.onChanged(orientation);
        }
    }
}
