/* Stand-in for the vendor map SDK's coordinate pair. */
package com.calverex.smart.map.bean;

public class ThingLatLonPoint {
    public final double latitude;
    public final double longitude;

    public ThingLatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
