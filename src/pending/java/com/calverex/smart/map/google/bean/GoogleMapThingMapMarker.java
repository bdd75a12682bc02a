/*
 * Adapts a Google Maps Marker to IThingMapMarker, either by wrapping an existing marker through
 * make or by placing a new one with addMarker. The placed form remembers the ThingMapMarkerOptions
 * it was last given and returns that same object, while the wrapped form rebuilds options from the
 * marker's current position on each request. Both forward tags to the marker and keep their own
 * isRemoved flag, and the placed form tolerates a null marker by returning an empty id or a null
 * tag and skipping marker calls.
 */
package com.calverex.smart.map.google.bean;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.ThingMapMarkerOptions;

public class GoogleMapThingMapMarker implements IThingMapMarker {

    private Marker marker;
    private boolean isRemoved;
    /**
     * Holds the caller's own object rather than a copy, and is set by addMarker and by every
     * update call, even one made after removal.
     */
    private ThingMapMarkerOptions markerOptions;

    /**
     * Wraps an existing map marker, e.g. one that was clicked.
     */
    public static IThingMapMarker make(Marker clickedMarker){
        return new  IThingMapMarker(){

            private boolean isRemoved;

            @Override
            public String getId() {
                return clickedMarker.a();
            }

            @Override
            public Object getTag() {
                return clickedMarker != null ? clickedMarker.d() : null;
            }

            @Override
            public ThingMapMarkerOptions getThingMapMarkerOptions() {
                // Only position is filled in, so the other values stay at whatever a new
                // ThingMapMarkerOptions starts with.
                return new ThingMapMarkerOptions()
                        .a(clickedMarker.b().a)
                        .b(clickedMarker.b().b);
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

            @Override
            public void setTag(Object tag) {
                if (clickedMarker != null) {
                    clickedMarker.q(tag);
                }
            }

            @Override
            public void update(ThingMapMarkerOptions markerOptions) {
                if (markerOptions.c != null) {
                    clickedMarker.l(BitmapDescriptorFactory.b(markerOptions.c));
                }
                clickedMarker.n(
                        new LatLng(markerOptions.a, markerOptions.b)
                );
            }
        };
    }

    /**
     *
     * Note:
     * If some of the values in marker options is null or the marker option is illegal to
     * GoogleMap, the consequence is <B> FATAL ERROR </B> for now.So it is suggested to make sure
     * the <b>legality and necessity</b> of each value in marker options before any call of this
     * method.
     */
    public GoogleMapThingMapMarker addMarker(GoogleMap googleMap,ThingMapMarkerOptions markerOptions){

        // Every option value is read without a null check, so a null c or an illegal value goes
        // straight to GoogleMap, as the note above warns.
        marker = googleMap.c(new MarkerOptions()
                .g(markerOptions.i, markerOptions.j)
                .g0(BitmapDescriptorFactory.b(markerOptions.c))
                .l0(new LatLng(markerOptions.a, markerOptions.b))
                .o0(markerOptions.d)
                .n0(markerOptions.e)

        );
        this.markerOptions = markerOptions;
        return this;
    }

    @Override
    public void update(ThingMapMarkerOptions markerOptions) {
        // Options are stored before the guard, so getThingMapMarkerOptions reflects the latest
        // update even when the marker is removed or was never placed.
        this.markerOptions = markerOptions;
        if (isRemoved || marker == null){
            return;
        }
        // A null c keeps the current descriptor while position is always reset, so a 1.5 and b 2.5
        // move the marker to LatLng(1.5, 2.5).
        if (markerOptions.c != null) {
            marker.l(BitmapDescriptorFactory.b(markerOptions.c));
        }
        marker.n(
                new LatLng(markerOptions.a, markerOptions.b)
        );
    }

    @Override
    public String getId() {
        return marker != null ? marker.a() : "";
    }

    @Override
    public Object getTag() {
        return marker != null ? marker.d() : null;
    }

    @Override
    public ThingMapMarkerOptions getThingMapMarkerOptions() {
        // Returns the stored reference, so later changes to that object show up here but reach the
        // marker only through update.
        return markerOptions;
    }

    @Override
    public boolean isRemoved() {
        return isRemoved;
    }

    @Override
    public void remove() {
        // The flag is set even with no marker, so later remove and update calls do nothing.
        if (!isRemoved) {
            if (marker != null) {
                marker.h();
            }
            isRemoved = true;
        }
    }

    @Override
    public void setTag(Object tag) {
        // A tag set before addMarker is dropped, because there is no marker yet to hold it.
        if (marker != null) {
            marker.q(tag);
        }
    }
}
