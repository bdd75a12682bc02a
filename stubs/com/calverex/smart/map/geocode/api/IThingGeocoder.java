/* Stand-in for the vendor map SDK's geocoder. */
package com.calverex.smart.map.geocode.api;

import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.geocode.callback.OnRegeocodeListener;

public interface IThingGeocoder {
    void regeocode(ThingLatLonPoint point, OnRegeocodeListener listener);
}
