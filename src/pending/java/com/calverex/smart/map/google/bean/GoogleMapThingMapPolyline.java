package com.calverex.smart.map.google.bean;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.google.utils.GoogleMapUtils;
import com.calverex.smart.map.inter.IThingMapPolyline;
import com.calverex.smart.map.inter.ThingMapPolylineOptions;

import java.util.Arrays;
import java.util.List;

/**
 * polyline and polylineOptions stay null until initPolyline runs, so every other method needs
 * initPolyline called first.
 */
public class GoogleMapThingMapPolyline implements IThingMapPolyline {
    private Polyline polyline;
    private PolylineOptions polylineOptions;
    private boolean isRemoved;
    /**
     * Pattern 1 repeats a 30 px dash followed by a 10 px gap, which gives a 40 px cycle.
     */
    private static final int PATTERN_DASH_LENGTH_PX = 30;
    private static final int PATTERN_GAP_LENGTH_PX = 10;

    /**
     * If some of the values in the params is null or the values is illegal to
     * {@link IThingMapPolyline or GoogleMap}, the consequence is <B> FATAL ERROR </B> for now.
     * So it is suggested to make sure the <b>legality and necessity</b> of each value in marker options
     * before any call of this method.
     */
    public void addPoint(ThingLatLonPoint point) {
        // The point is appended to polylineOptions, not to the drawn line, so f() always receives
        // the options' list. setPoints keeps that list in step with the drawn line.
        polylineOptions.e(new LatLng(point.latitude, point.longitude));
        polyline.f(polylineOptions.a0());
    }

    public String getId() {
        return polyline.a();
    }

    @Override
    public void setPoints(List<ThingLatLonPoint> thingLatLonPointList) {
        // A null list leaves the current points in place. An empty list is passed on unchanged.
        if (thingLatLonPointList != null) {
            List<LatLng> latLngList = GoogleMapUtils.a(thingLatLonPointList);
            polyline.f(
                    latLngList
            );
            polylineOptions.a0().clear();
            polylineOptions.a0().addAll(latLngList);

        }
    }


    public GoogleMapThingMapPolyline initPolyline(GoogleMap googleMap, ThingMapPolylineOptions polylineOptions) {
        this.polylineOptions = new PolylineOptions()
                .e(new LatLng(polylineOptions.b, polylineOptions.a))
                .V(true)
                .o(polylineOptions.d)
                .j0(polylineOptions.c);
        //Solid Line
        switch (polylineOptions.e) {
            // Codes 0 and any unlisted value keep a solid line, 1 gives dash and gap, 2 gives
            // dots.
            case 0:
                break;
            case 1:
                this.polylineOptions.h0(Arrays.asList(new Dash(PATTERN_DASH_LENGTH_PX),
                                new Gap(PATTERN_GAP_LENGTH_PX)
                        )
                );
                break;
            case 2:
                this.polylineOptions.h0(Arrays.asList(new Dot()));
                break;
        }
        // The pattern must already be on the options at this point, because the line is drawn from
        // them here.
        polyline = googleMap.e(this.polylineOptions);
        return this;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    @Override
    public void remove() {
        if (!isRemoved) {
            polyline.b();
            isRemoved = true;
        }
    }
}
