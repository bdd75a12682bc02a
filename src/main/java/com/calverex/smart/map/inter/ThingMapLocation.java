/** The map's camera position: latitude, longitude and zoom. */
package com.calverex.smart.map.inter;

public class ThingMapLocation {
    public double latitude;
    public double longitude;
    public float zoom;

    /**
     * Returns this same object so the setters chain, as in new
     * ThingMapLocation().setLatitude(a).setLongitude(b); zoom has no setter and is set on the
     * field.
     */
    public ThingMapLocation setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public ThingMapLocation setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }
}
