/** The map's industry marker handle: its options and the business id it shows. */
package com.calverex.smart.map.inter;

public interface IIndustryMapMarker extends IThingMapMarker {
    IndustryMapMarkerOptions getIndustryMapMarkerOptions();

    String getBusinessId();
}
