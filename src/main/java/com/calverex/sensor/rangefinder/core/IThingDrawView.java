/*
 * Declares the operations a rangefinder drawing view offers to its callers. These cover feeding in
 * timed measurements, drawing data beans, and showing bitmaps, distance lists and text. They also
 * cover controlling scanning, zoom, overlays and animation.
 */
package com.calverex.sensor.rangefinder.core;

import android.graphics.Bitmap;

import com.calverex.sensor.rangefinder.bean.distance.ThingRangeFinderDistanceBean;
import com.calverex.sensor.rangefinder.bean.drawView.ThingDrawDataInfoBean;

import java.util.ArrayList;

public interface IThingDrawView {
    /**
     * The time is a long, and both the value and the occluded flag arrive as strings, so any
     * parsing is left to the implementing view.
     */
    void addMeasurement(long time, String value, String occluded);

    void clearCanvas();

    void drawData(ThingDrawDataInfoBean dataInfoBean);

    void hideOverlay();

    void refreshView();

    void resetView();

    void setScanning(boolean scanning);

    void setZoomLevel(float zoomLevel);

    void showAnimationMask();

    void showBitmap(Bitmap bitmap);

    void showDialog(String title, String content);

    /**
     * Takes a concrete ArrayList of distance beans rather than a List.
     */
    void showDistances(ArrayList<ThingRangeFinderDistanceBean> distances);

    void showErrorMessage(String message);

    void showHint(String hint);

    void stopAnimation();

    void showNotice(String title, String content);

    void showLabel(String label);

    void showMessage(String message);

    void showStatus(String status);

    void showTitle(String title);

    void showUnit(String unit);
}
