/* Stand-in for the vendor geofence SDK's handler of a host: fences loaded from the cloud, and enter/exit reports. */
package com.calverex.smart.sdk.api;

public interface IThingGeoFence {
    void batchRegisterGeoFenceFromRemote(OnThingGeoFencesListener listener);

    void report(String geoId, String action);
}
