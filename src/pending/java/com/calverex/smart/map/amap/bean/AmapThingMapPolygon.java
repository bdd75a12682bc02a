/*
 * Adapts an AMap polygon to the IThingMapPolygon interface. initPolygon is the only way in. It
 * adds a polygon built from the options' points, colors and stroke width and returns the wrapper.
 * The other methods forward to that polygon, each guarded against it being null, and removal is
 * kept in the class's own flag.
 */
package com.calverex.smart.map.amap.bean;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.calverex.smart.map.amap.utils.AMapUtils;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.inter.IThingMapPolygon;
import com.calverex.smart.map.inter.ThingMapPolygonOptions;

import java.util.List;

public class AmapThingMapPolygon implements IThingMapPolygon {

    private Polygon polygon;
    private boolean isRemoved;

    private AmapThingMapPolygon() {

    }

    public static IThingMapPolygon initPolygon(AMap aMap, ThingMapPolygonOptions polygonOptions) {
        AmapThingMapPolygon polygon = new AmapThingMapPolygon();
        // Points are converted to AMap LatLng values by AMapUtils before being added.
        polygon.polygon = aMap.addPolygon(new PolygonOptions()
                .addAll(AMapUtils.toLatLngList(polygonOptions.getPoints()))
                .strokeColor(polygonOptions.getStrokeColor())
                .fillColor(polygonOptions.getFillColor())
                .strokeWidth(polygonOptions.getStrokeWidth()));
        return polygon;
    }

    @Override
    public String getId() {
        return polygon == null ? "" : polygon.getId();
    }

    @Override
    public boolean isRemoved() {
        return isRemoved;
    }

    @Override
    public boolean isVisible() {
        // False both when there is no polygon and when it is hidden.
        return polygon != null && polygon.isVisible();
    }

    @Override
    public void remove() {
        // isRemoved turns true only if a polygon existed to remove.
        if (polygon != null) {
            polygon.remove();
            isRemoved = true;
        }
    }

    @Override
    public void setPoints(List<ThingLatLonPoint> list) {
        if (polygon != null) {
            // Replaces every vertex at once with the converted list.
            polygon.setPoints(AMapUtils.toLatLngList(list));
        }
    }

    @Override
    public void visible(boolean visible) {
        if (polygon != null) {
            polygon.setVisible(visible);
        }
    }
}
