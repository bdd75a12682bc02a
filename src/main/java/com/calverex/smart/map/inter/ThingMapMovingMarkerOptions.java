/*
 * Holds an icon, a coordinate list and a duration for a moving marker through plain accessors;
 * nothing is validated, and unset fields read as null or 0.
 */
package com.calverex.smart.map.inter;

import android.graphics.Bitmap;

import com.calverex.smart.map.bean.ThingLatLonPoint;

import java.util.List;

public class ThingMapMovingMarkerOptions {
    private Bitmap icon;

    private List<ThingLatLonPoint> points;

    private int duration;

    public Bitmap getIcon() {
        return icon;
    }

    public List<ThingLatLonPoint> getPoints() {
        return points;
    }

    public int getDuration() {
        return duration;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show through
     * getPoints.
     */
    public void setPoints(List<ThingLatLonPoint> points) {
        this.points = points;
    }
}
