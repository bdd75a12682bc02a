/* Stand-in for the vendor map SDK's circle: centre, radius in metres, fill and stroke colours ("#RRGGBB") and stroke width. */
package com.calverex.smart.map.bean;

public class ThingCircle {
    public final double latitude;
    public final double longitude;
    public final int radius;
    public final String fillColor;
    public final String strokeColor;
    public final int strokeWidth;

    public ThingCircle(double latitude, double longitude, int radius, String fillColor, String strokeColor, int strokeWidth) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }
}
