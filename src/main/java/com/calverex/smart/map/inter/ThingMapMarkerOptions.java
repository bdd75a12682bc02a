/*
 * Describes one map marker as public fields with defaults: origin coordinates, not draggable, zero
 * z-index and priority, no rotation, and anchor 0.5, 1.0. Only the latitude and longitude setters
 * exist, and each returns the instance for chaining.
 */
package com.calverex.smart.map.inter;

import android.graphics.Bitmap;

public class ThingMapMarkerOptions {

    public double latitude = 0;
    public double longitude = 0;
    public boolean draggable = false;
    public int zIndex = 0;
    public String title;
    public String snippet;
    public int priority = 0;
    public Bitmap icon;

    public float anchorU = 0.5f;
    public float anchorV = 1.0f;
    public float rotation = 0;

    public ThingMapMarkerOptions setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public ThingMapMarkerOptions setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

}
