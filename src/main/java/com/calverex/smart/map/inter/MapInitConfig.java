/*
 * Holds the starting settings for a map. Public fields carry defaults: zoom 17, centre 0,0,
 * standard map type, gestures, zoom buttons and compass on, and indoor map off. The setters return
 * the same instance, so calls can be chained after create().
 */
package com.calverex.smart.map.inter;

import android.graphics.Bitmap;

import com.calverex.smart.map.constant.ThingMapType;

public class MapInitConfig {
    public float zoom = 17;
    /* 缩放等级*/
    public boolean indoorMapEnabled = false;
    /* 室内地图*/
    private boolean gesturesEnabled = true;
    /* 地图手势*/
    public boolean zoomControlsEnabled = true;
    /* 缩放按钮*/
    public boolean compassEnabled = true;
    /* 指南针*/
    public double latitude = 0;
    /* 纬度*/
    public double longitude = 0;
    /*经度*/
    public boolean showLocation;
    /*是否定位*/
    public ThingMapType mapType = ThingMapType.Standard;
    /*地图 type*/
    public Bitmap mapBitmap;

    public static MapInitConfig create(){
        return new MapInitConfig();
    }

    public boolean getGesturesEnabled() {
        return gesturesEnabled;
    }

    public MapInitConfig setShowLocation(boolean showLocation) {
        this.showLocation = showLocation;
        return this;
    }

    public MapInitConfig setGesturesEnabled(boolean gesturesEnabled) {
        this.gesturesEnabled = gesturesEnabled;
        return this;
    }

    public MapInitConfig setCenter(double lat, double lng) {
        this.latitude = lat;
        this.longitude = lng;
        return this;
    }

    public MapInitConfig setZoom(float zoom) {
        this.zoom = zoom;
        return this;
    }
}
