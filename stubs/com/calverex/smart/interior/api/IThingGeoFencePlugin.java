/* Stand-in for the vendor geofence SDK's plugin: its provider is told which handler hears the fences' events. */
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IThingGeoFence;

public interface IThingGeoFencePlugin {
    GeoFenceProvider getGeoFenceProvider();

    interface GeoFenceProvider {
        void setGeoFenceInstance(IThingGeoFence geoFence);
    }
}
