/* Stand-in for the vendor map SDK's service contract: a map provider's geocoder. */
package com.calverex.smart.map;

import com.calverex.smart.map.geocode.api.IThingGeocoder;

public interface IThingMapService {
    IThingGeocoder getGeocoder();
}
