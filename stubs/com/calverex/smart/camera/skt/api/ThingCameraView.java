/* Stand-in for the camera SDK's player view: keeps the display settings it is given. */
package com.calverex.smart.camera.skt.api;

import android.content.Context;
import android.view.View;

public class ThingCameraView extends View {
    public float rotateAngle;
    public float scaleFactor;
    public boolean ptzControllable;
    public boolean rockerEnabled;
    public boolean scalable;
    public boolean doubleClickEnabled;
    public boolean rockerArrowVisible;

    public ThingCameraView(Context context) {
        super(context);
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
    }

    public void setExactScaleFactor(float factor) {
        scaleFactor = factor;
    }

    public void setPTZControllable(boolean controllable) {
        ptzControllable = controllable;
    }

    public void setRockerEnabled(boolean enabled) {
        rockerEnabled = enabled;
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public void setCameraViewDoubleClickEnable(boolean enabled) {
        doubleClickEnabled = enabled;
    }

    public void setRockerArrowIndicatorVisibility(boolean visible) {
        rockerArrowVisible = visible;
    }

    public View createdView() {
        return this;
    }
}
