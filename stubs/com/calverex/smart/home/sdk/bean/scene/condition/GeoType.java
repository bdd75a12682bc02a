/* Stand-in for the vendor scene SDK's geofence condition types, by the name a page gives them. */
package com.calverex.smart.home.sdk.bean.scene.condition;

public enum GeoType {
    ENTER("enter"),
    EXIT("exit");

    private final String type;

    GeoType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
