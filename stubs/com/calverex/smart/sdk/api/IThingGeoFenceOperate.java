/* Stand-in for the vendor geofence SDK's operations: add (one with its answer, or a batch), remove one or all. */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.GeofenceBean;
import com.calverex.smart.sdk.bean.LocationInfo;

import java.util.List;

public interface IThingGeoFenceOperate {
    void addGeofenceList(List<GeofenceBean> list);

    /** type 1 fires on entering the fence, 2 otherwise. */
    void addGeoFence(int type, LocationInfo locationInfo, OnThingGeoFenceStatusListener listener);

    void removeGeoFence(String geoId, OnThingGeoFenceStatusListener listener);

    void removeAllGeoFence(OnThingGeoFenceStatusListener listener);
}
