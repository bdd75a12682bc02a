/*
 * Picks one reverse-geocoding backend at construction and forwards each request to it. The map
 * service is looked up by class name through MicroServiceManager: foreign accounts use the Google
 * service, and all others try Amap, falling back to Google when Amap is not registered. If no
 * service is found, the geocoder stays null until setGeocoder supplies one.
 */
package com.calverex.smart.map.geocode;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.IThingMapService;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.geocode.api.IThingGeocoder;
import com.calverex.smart.map.geocode.callback.OnRegeocodeListener;
import com.calverex.smart.sdk.ThingBaseSdk;

public class ThingGeocodeManager {

    private IThingGeocoder geocoder;

    public ThingGeocodeManager() {
        initService();
    }

    private IThingMapService getAmapService() {
        return (IThingMapService) MicroServiceManager.getInstance().findService(AbsAmapService.class.getName());
    }

    private IThingMapService getGoogleMapService() {
        return (IThingMapService) MicroServiceManager.getInstance().findService(AbsGoogleMapService.class.getName());
    }

    private IThingMapService getMapService() {
        //国外的使用google地图
        if (ThingBaseSdk.isForeignAccount()) {
            return getGoogleMapService();
        } else {
            IThingMapService thingMapService = getAmapService();
            // Only this branch falls back; a foreign account with no Google service leaves the
            // geocoder null.
            if (thingMapService == null) {
                return getGoogleMapService();
            }
            return thingMapService;
        }
    }

    private void initService() {
        IThingMapService service = getMapService();
        if (service != null) {
            setGeocoder(service.getGeocoder());
        }
    }

    public void regeocode(ThingLatLonPoint point, OnRegeocodeListener listener) {
        if (geocoder == null) {
            L.i("ThingGeocodeManager","geocoder is null");
            // Failure is reported synchronously, before regeocode returns, so the listener must
            // not be null.
            listener.onFailure();
        } else {
            geocoder.regeocode(point, listener);
        }
    }

    public void setGeocoder(IThingGeocoder geocoder) {
        this.geocoder = geocoder;
    }
}
