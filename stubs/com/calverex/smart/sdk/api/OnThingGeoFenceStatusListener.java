/* Stand-in for the vendor geofence SDK's answer to an add or remove. */
package com.calverex.smart.sdk.api;

public interface OnThingGeoFenceStatusListener {
    void onFail(Exception e);

    void onSuccess();
}
