/*
 * Adapts an AMap polyline to the IThingMapPolyline interface. initPolyline must run on a new
 * instance before anything else. It starts the line at a single point with the options' width,
 * color and dash style, then stores the added polyline. addPoint then extends the line one point
 * at a time, and setPoints replaces all its points.
 */
package com.calverex.smart.map.amap.bean;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.calverex.smart.map.amap.utils.AMapUtils;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.inter.IThingMapPolyline;
import com.calverex.smart.map.inter.ThingMapPolylineOptions;

import java.util.List;

public class AmapThingMapPolyline implements IThingMapPolyline {

    private Polyline polyline;
    private boolean isRemoved;

    @Override
    public void addPoint(ThingLatLonPoint point) {
        // The new point is added to the list from getOptions, and that list is then set as the
        // polyline's points, so the line gains the point at its end.
        PolylineOptions options = polyline.getOptions();
        options.add(new LatLng(point.latitude, point.longitude));
        polyline.setPoints(options.getPoints());
    }

    @Override
    public String getId() {
        // Reads the polyline stored by initPolyline, so that call must come first.
        return polyline.getId();
    }

    public AmapThingMapPolyline initPolyline(AMap aMap, ThingMapPolylineOptions polylineOptions) {
        PolylineOptions options = new PolylineOptions()
                .add(new LatLng(polylineOptions.latitude, polylineOptions.longitude))
                .width(polylineOptions.width)
                .color(polylineOptions.color);
        // 1: square dotted line, 2: circle dotted line, otherwise solid
        switch (polylineOptions.lineType) {
            case 1:
                options.setDottedLine(true);
                options.setDottedLineType(PolylineOptions.DOTTED_LINE_TYPE_SQUARE);
                break;
            case 2:
                options.setDottedLine(true);
                options.setDottedLineType(PolylineOptions.DOTTED_LINE_TYPE_CIRCLE);
                break;
            case 0:
            default:
        }
        // The polyline starts with the single point from the options; further points come from
        // addPoint or setPoints.
        polyline = aMap.addPolyline(options);
        return this;
    }

    @Override
    public boolean isRemoved() {
        return isRemoved;
    }

    @Override
    public void remove() {
        // The flag makes a second remove do nothing.
        if (!isRemoved) {
            polyline.remove();
            isRemoved = true;
        }
    }

    @Override
    public void setPoints(List<ThingLatLonPoint> list) {
        // Replaces all points at once.
        if (polyline != null) {
            polyline.setPoints(AMapUtils.toLatLngList(list));
        }
    }
}
