/* Stand-in for the vendor geofence SDK's fence: a location and its type (1 fires on entering, 2 otherwise). */
package com.calverex.smart.sdk.bean;

public class GeofenceBean extends LocationInfo {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
