/*
 * Adapts an AMap marker to the IIndustryMapMarker interface, carrying a business id alongside it.
 * There are two routes. The static make wraps a marker that is already on the map in an anonymous
 * adapter bound to it. addMarker places a new marker on a map and keeps it in this instance's
 * fields. Both routes read the position back from the live marker and build a fresh options object
 * on each call rather than storing one. On an instance, addMarker must run before getId,
 * getIndustryMapMarkerOptions, isRemoved, remove or update, since they dereference the marker
 * field.
 */
package com.calverex.smart.map.amap.bean;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.calverex.smart.map.inter.IIndustryMapMarker;
import com.calverex.smart.map.inter.IndustryMapMarkerOptions;

public class AmapIndustryMapMarker implements IIndustryMapMarker {

    /**
     * Set only by addMarker; holds the marker on the map that this instance drives.
     */
    private Marker marker;
    /**
     * Copied from the options' industry id when addMarker runs and returned unchanged; the marker
     * itself does not hold it.
     */
    private String businessId;

    /**
     * 包装一个已有的marker，返回的对象直接操作这个marker
     * @param m              传入的marker
     * @param businessId 如果想要查询数据时，可以获取到业务的id，可传入这个参数
     * @return IIndustryMapMarker
     */
    public static IIndustryMapMarker make(Marker m, String businessId) {
        // The anonymous adapter captures m and businessId. Unlike the instance methods, its remove
        // and update do not check isRemoved first and go straight to the marker.
        return new IIndustryMapMarker() {
            @Override
            public String getId() {
                return m.getId();
            }

            @Override
            public String getBusinessId() {
                return businessId;
            }

            @Override
            public IndustryMapMarkerOptions getIndustryMapMarkerOptions() {
                // Only latitude, longitude and industry id are filled in, so the result carries no
                // icon.
                IndustryMapMarkerOptions markerOptions = new IndustryMapMarkerOptions();
                markerOptions.setLatitude(m.getPosition().latitude);
                markerOptions.setLongitude(m.getPosition().longitude);
                markerOptions.setIndustryId(businessId);
                return markerOptions;
            }

            @Override
            public boolean isRemoved() {
                return m.isRemoved();
            }

            @Override
            public void remove() {
                m.remove();
            }

            @Override
            public void update(IndustryMapMarkerOptions markerOptions) {
                // A null icon keeps the current one, while the position is set either way.
                Bitmap icon = markerOptions.icon;
                if (icon != null){
                    m.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
                }
                m.setPosition(new LatLng(markerOptions.latitude, markerOptions.longitude));
            }
        };
    }

    public AmapIndustryMapMarker addMarker(AMap map, IndustryMapMarkerOptions markerOptions) {
        // Icon and position are the only marker settings taken from the options.
        marker = map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(markerOptions.icon))
                .position(new LatLng(markerOptions.latitude, markerOptions.longitude)));
        businessId = markerOptions.getIndustryId();
        // Returns this so the call can be chained after construction, e.g. new
        // AmapIndustryMapMarker().addMarker(map, opts).
        return this;
    }

    @Override
    public String getId() {
        return marker.getId();
    }

    @Override
    public String getBusinessId() {
        return businessId;
    }

    @Override
    public IndustryMapMarkerOptions getIndustryMapMarkerOptions() {
        IndustryMapMarkerOptions markerOptions = new IndustryMapMarkerOptions();
        markerOptions.setLatitude(marker.getPosition().latitude);
        markerOptions.setLongitude(marker.getPosition().longitude);
        markerOptions.setIndustryId(businessId);
        return markerOptions;
    }

    @Override
    public boolean isRemoved() {
        return marker.isRemoved();
    }

    @Override
    public void remove() {
        // Skips the call once the marker is gone, so a second remove does nothing.
        if (!marker.isRemoved()) {
            marker.remove();
        }
    }

    @Override
    public void update(IndustryMapMarkerOptions markerOptions) {
        // Updates to a removed marker are dropped. A null icon leaves the current icon in place
        // while the position still moves.
        if (!marker.isRemoved()) {
            Bitmap icon = markerOptions.icon;
            if (icon != null){
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
            }
            marker.setPosition(new LatLng(markerOptions.latitude, markerOptions.longitude));
        }
    }
}
