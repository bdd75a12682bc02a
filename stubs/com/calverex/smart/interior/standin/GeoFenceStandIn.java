/*
 * Stand-in for the vendor geofence SDK (both plugins and the operations): no location engine runs, so no fence is
 * entered or left; the fences added are kept by id, and each answer comes from them (removing a fence that is not
 * kept fails).
 */
package com.calverex.smart.interior.standin;

import com.calverex.smart.interior.api.IThingGeoFenceOperatePlugin;
import com.calverex.smart.interior.api.IThingGeoFencePlugin;
import com.calverex.smart.sdk.api.IThingGeoFence;
import com.calverex.smart.sdk.api.IThingGeoFenceOperate;
import com.calverex.smart.sdk.api.OnThingGeoFenceStatusListener;
import com.calverex.smart.sdk.bean.GeofenceBean;
import com.calverex.smart.sdk.bean.LocationInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeoFenceStandIn implements IThingGeoFenceOperatePlugin, IThingGeoFencePlugin, IThingGeoFenceOperate,
        IThingGeoFencePlugin.GeoFenceProvider {
    private final Map<String, GeofenceBean> fences = new LinkedHashMap<>();
    private IThingGeoFence geoFence;

    @Override
    public IThingGeoFenceOperate getGeoFenceOperateInstance() {
        return this;
    }

    @Override
    public GeoFenceProvider getGeoFenceProvider() {
        return this;
    }

    @Override
    public void setGeoFenceInstance(IThingGeoFence geoFence) {
        this.geoFence = geoFence;
    }

    /** The fences kept, in the order they were added. */
    public synchronized List<GeofenceBean> getGeoFences() {
        return new ArrayList<>(fences.values());
    }

    @Override
    public synchronized void addGeofenceList(List<GeofenceBean> list) {
        for (GeofenceBean fence : list) fences.put(fence.getGeoFenceId(), fence);
    }

    @Override
    public void addGeoFence(int type, LocationInfo info, OnThingGeoFenceStatusListener listener) {
        if (info == null || info.getGeoFenceId() == null) {
            listener.onFail(new IllegalArgumentException("no geofence given"));
            return;
        }
        GeofenceBean fence = new GeofenceBean();
        fence.setGeoFenceId(info.getGeoFenceId());
        fence.setLat(info.getLat());
        fence.setLng(info.getLng());
        fence.setGeoFenceRadius(info.getGeoFenceRadius());
        fence.setType(type);
        synchronized (this) {
            fences.put(fence.getGeoFenceId(), fence);
        }
        listener.onSuccess();
    }

    @Override
    public void removeGeoFence(String geoId, OnThingGeoFenceStatusListener listener) {
        boolean kept;
        synchronized (this) {
            kept = fences.remove(geoId) != null;
        }
        if (kept) listener.onSuccess();
        else listener.onFail(new IllegalStateException("no geofence " + geoId));
    }

    @Override
    public void removeAllGeoFence(OnThingGeoFenceStatusListener listener) {
        synchronized (this) {
            fences.clear();
        }
        listener.onSuccess();
    }
}
