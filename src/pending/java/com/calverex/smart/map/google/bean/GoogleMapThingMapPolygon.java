/*
 * Wraps a Google Maps Polygon built from ThingMapPolygonOptions, converting option points with
 * GoogleMapUtils and forwarding point and visibility changes to the drawn shape. Each member that
 * touches the polygon checks for null first, giving an empty id or false visibility instead of
 * failing.
 */
package com.calverex.smart.map.google.bean;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.google.utils.GoogleMapUtils;
import com.calverex.smart.map.inter.IThingMapPolygon;
import com.calverex.smart.map.inter.ThingMapPolygonOptions;

import java.util.List;

public class GoogleMapThingMapPolygon implements IThingMapPolygon {

    private Polygon polygon;
    private boolean isRemoved;

    // Instances are created through initPolygon.
    private GoogleMapThingMapPolygon(){
    }

    /**
     * The only way to get an instance, and the polygon is built in this single call, so later
     * point changes have to go through setPoints.
     */
    public static IThingMapPolygon initPolygon(GoogleMap googleMap, ThingMapPolygonOptions polygonOptions){

        GoogleMapThingMapPolygon thingMapPolygon = new GoogleMapThingMapPolygon();

        thingMapPolygon.polygon = googleMap.d(
                new PolygonOptions()
                        .e(GoogleMapUtils.a(polygonOptions.b()))
                        .g0(polygonOptions.c())
                        .o(polygonOptions.a())
                        .j0(polygonOptions.d())
        );
        return thingMapPolygon;
    }

    public String getId() {
        return polygon == null ? "" : polygon.a();
    }

    /**
     * The whole point list is replaced, not appended to, and nothing happens when the polygon is
     * null.
     */
    public void setPoints(List<ThingLatLonPoint> thingLatLonPointList) {
        if (polygon != null) {
            polygon.g(
                    GoogleMapUtils.a(thingLatLonPointList)
            );
        }
    }

    public boolean isVisible() {
        return polygon != null && polygon.b();
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    @Override
    public void remove() {
        // isRemoved becomes true only when a polygon existed to act on.
        if (polygon != null) {
            polygon.c();
            isRemoved = true;
        }
    }

    public void visible(boolean visible) {
        if (polygon != null) {
            polygon.j(visible);
        }
    }

}
