/*
 * Adapts an AMap marker to the IThingMapMarker interface, with a tag object stored on the marker.
 * The static make wraps an existing marker in an anonymous adapter that reads everything back from
 * that marker. addMarker creates a marker from ThingMapMarkerOptions and keeps the options object
 * alongside it. On an instance, getThingMapMarkerOptions returns that kept object, which update
 * replaces, rather than the marker's live state.
 */
package com.calverex.smart.map.amap.bean;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.ThingMapMarkerOptions;

/**
 * @see IThingMapMarker
 */
public class AmapThingMapMarker implements IThingMapMarker {

    /**
     * Set only by addMarker; the instance methods other than isRemoved treat null as "no marker
     * yet".
     */
    private Marker marker;
    /**
     * The options last passed to addMarker or update, returned as they are by
     * getThingMapMarkerOptions. A drag on the map does not change them.
     */
    private ThingMapMarkerOptions markerOptions;

    /**
     * 包装一个已有的marker，返回的对象直接操作这个marker
     *
     * @param marker 传入的marker
     * @return IThingMapMarker
     */
    public static IThingMapMarker make(Marker marker) {
        // Each adapter method goes straight to the captured marker; only getTag and setTag check
        // it for null.
        return new IThingMapMarker() {
            @Override
            public String getId() {
                return marker.getId();
            }

            @Override
            public Object getTag() {
                return marker != null ? marker.getObject() : null;
            }

            @Override
            public ThingMapMarkerOptions getThingMapMarkerOptions() {
                // Only the position is filled in; icon, anchor, rotation, title and snippet stay
                // at the options' defaults.
                return new ThingMapMarkerOptions().setLatitude(marker.getPosition().latitude)
                        .setLongitude(marker.getPosition().longitude);
            }

            @Override
            public boolean isRemoved() {
                return marker.isRemoved();
            }

            @Override
            public void remove() {
                marker.remove();
            }

            @Override
            public void setTag(Object tag) {
                if (marker != null) {
                    marker.setObject(tag);
                }

            }

            @Override
            public void update(ThingMapMarkerOptions options) {
                // A null icon keeps the current icon. Unlike the instance update, anchor and
                // rotation are not touched here.
                Bitmap icon = options.icon;
                if (icon != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
                }
                marker.setPosition(new LatLng(options.latitude, options.longitude));
            }
        };
    }

    public AmapThingMapMarker addMarker(AMap map, ThingMapMarkerOptions markerOptions) {
        // Anchor, icon, rotation, position, title and snippet all come from the options in one
        // builder chain.
        MarkerOptions options = new MarkerOptions()
                .anchor(markerOptions.anchorU, markerOptions.anchorV)
                .icon(BitmapDescriptorFactory.fromBitmap(markerOptions.icon))
                .rotateAngle(markerOptions.rotation)
                .position(new LatLng(markerOptions.latitude, markerOptions.longitude))
                .title(markerOptions.title)
                .snippet(markerOptions.snippet);
        // draggable is set only when true, so false leaves the library default.
        if (markerOptions.draggable) {
            options.draggable(true);
        }
        marker = map.addMarker(options);
        // Keeps the caller's object itself, so later changes the caller makes to it show up in
        // getThingMapMarkerOptions.
        this.markerOptions = markerOptions;
        return this;
    }

    @Override
    public String getId() {
        // Returns an empty string before addMarker has run.
        return marker != null ? marker.getId() : "";
    }

    @Override
    public Object getTag() {
        return marker != null ? marker.getObject() : null;
    }

    @Override
    public ThingMapMarkerOptions getThingMapMarkerOptions() {
        return markerOptions;
    }

    @Override
    public boolean isRemoved() {
        return marker.isRemoved();
    }

    @Override
    public void remove() {
        // Together the two checks make remove do nothing before addMarker and after an earlier
        // remove.
        if (marker != null && !marker.isRemoved()) {
            marker.remove();
        }
    }

    @Override
    public void setTag(Object tag) {
        if (marker != null) {
            marker.setObject(tag);
        }
    }

    @Override
    public void update(ThingMapMarkerOptions markerOptions) {
        // Stored before the marker check, so even after removal getThingMapMarkerOptions returns
        // the newest options.
        this.markerOptions = markerOptions;
        if(marker == null || marker.isRemoved()){
            return;
        }
        Bitmap icon = markerOptions.icon;
        if (icon != null) {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
        }
        marker.setPosition(new LatLng(markerOptions.latitude, markerOptions.longitude));
        // Anchor and rotation are applied again on every update. An update must therefore carry
        // the wanted values, not just a new position.
        marker.setAnchor(markerOptions.anchorU, markerOptions.anchorV);
        marker.setRotateAngle(markerOptions.rotation);
    }
}
