/* Stand-in for the vendor map SDK's map screen contract: what the presenter tells the page. */
package com.calverex.smart.map.mvp.view;

import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingMapAddress;
import com.calverex.smart.map.inter.IIndustryMapMarker;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.ThingMapLocation;

import java.util.List;

public interface IMapView {
    void mapViewReady();
    void mapViewFail();
    void mapMove();
    void onMapClick(ThingMapLocation location);
    void onCameraChangeFinish(ThingMapLocation location);
    void onIndustryMarkerClick(IIndustryMapMarker marker);
    void onMarkerClick(IThingMapMarker marker);
    void onMarkerInfoWindowClick(IThingMapMarker marker);
    void onMyLocationChanged(ThingMapLocation position);
    void showDetailedAddress(String address);
    void showAddress(String address);
    void showAddress(ThingMapAddress mapAddress);
    void showNoPermissionTip(boolean isShow);
    void showRadius(String radius);
    void noLocationGPS();
    void nextStatus(boolean canNext);
    void showPlacesAddresses(List<ThingLatLonAddress> addresses);
    void updateGeofenceCircleRadiusMeters(double distance);
}
