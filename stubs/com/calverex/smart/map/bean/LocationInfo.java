/* Stand-in for the vendor map SDK's place: latitude and longitude (0 until known). */
package com.calverex.smart.map.bean;

public class LocationInfo {
    private double lat;
    private double lng;

    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
}
