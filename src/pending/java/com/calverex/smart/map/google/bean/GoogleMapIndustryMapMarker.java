/*
 * Adapts a map Marker to IIndustryMapMarker in two ways: make wraps an already placed marker in an
 * anonymous object, while addMarker places a new marker from IndustryMapMarkerOptions and keeps it
 * with its business id. Both forms read the position back into a fresh options object and move the
 * marker in update. Each keeps its own isRemoved flag so that remove acts at most once per
 * wrapper.
 */
package com.calverex.smart.map.google.bean;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calverex.smart.map.inter.IIndustryMapMarker;
import com.calverex.smart.map.inter.IndustryMapMarkerOptions;

public class GoogleMapIndustryMapMarker implements IIndustryMapMarker {

    /**
     * Null until addMarker runs, and getId, getIndustryMapMarkerOptions, remove and update all
     * dereference it, so addMarker must come first.
     */
    private Marker marker;
    private boolean isRemoved;
    private String businessId;

    /**
     * Wraps an existing map marker, e.g. one that was clicked.
     */
    public static IIndustryMapMarker make(Marker clickedMarker, String businessId){
        return new  IIndustryMapMarker(){

            // This flag belongs only to this wrapper, so two make calls on one Marker each run
            // their own remove guard.
            private boolean isRemoved;

            public String getId() {
                return clickedMarker.a();
            }

            @Override
            public String getBusinessId() {
                return businessId;
            }

            @Override
            public IndustryMapMarkerOptions getIndustryMapMarkerOptions() {
                // A new object is built on each call and filled with position and business id but
                // not c, so edits to it reach the marker only through update.
                IndustryMapMarkerOptions markerOptions = new IndustryMapMarkerOptions();
                markerOptions.a(clickedMarker.b().a);
                markerOptions.b(clickedMarker.b().b);
                markerOptions.d(businessId);
                return markerOptions;
            }

            @Override
            public boolean isRemoved() {
                return isRemoved;
            }

            @Override
            public void remove() {
                if (!isRemoved){
                    clickedMarker.h();
                    isRemoved = true;
                }
            }

            public void update(IndustryMapMarkerOptions markerOptions) {
                if (markerOptions.c != null) {
                    clickedMarker.l(BitmapDescriptorFactory.b(markerOptions.c));
                }
                clickedMarker.n(
                        new LatLng(markerOptions.a, markerOptions.b)
                );
            }
        };
    }

    public GoogleMapIndustryMapMarker addMarker(GoogleMap googleMap,IndustryMapMarkerOptions markerOptions){

        marker = googleMap.c(new MarkerOptions()
                .g0(BitmapDescriptorFactory.b(markerOptions.c))
                .l0(new LatLng(markerOptions.a, markerOptions.b))
        );

        // The id comes from the method c(), not from the field c that was passed to
        // BitmapDescriptorFactory just above.
        businessId = markerOptions.c();

        return this;
    }

    @Override
    public String getBusinessId() {
        return businessId;
    }

    public String getId() {
        return marker.a();
    }

    @Override
    public IndustryMapMarkerOptions getIndustryMapMarkerOptions() {
        IndustryMapMarkerOptions thingMapMarkerOptions = new IndustryMapMarkerOptions();
        thingMapMarkerOptions.a(marker.b().a);
        thingMapMarkerOptions.b(marker.b().b);
        thingMapMarkerOptions.d(businessId);
        return thingMapMarkerOptions;
    }

    @Override
    public boolean isRemoved() {
        return isRemoved;
    }

    @Override
    public void remove() {
        if (!isRemoved){
            marker.h();
            isRemoved = true;
        }
    }

    public void update(IndustryMapMarkerOptions markerOptions) {
        if (isRemoved){
            return;
        }
        // A null c keeps the marker's current descriptor, but the position is always applied: with
        // c null, a 10.0 and b 20.0, the marker only moves to LatLng(10.0, 20.0).
        if (markerOptions.c != null) {
            marker.l(BitmapDescriptorFactory.b(markerOptions.c));
        }
        marker.n(
                new LatLng(markerOptions.a, markerOptions.b)
        );
    }
}
