/*
 * Default implementation of IMapModel that draws nothing and keeps no state. Queries return fixed
 * values: null for getMapView, fromScreenLocation, findMarker and the add methods it does not
 * delegate. It returns false for isReady and applyConfig, -1 for each zoom getter, 0 for distance,
 * and fresh empty objects for markers and location info. Five methods (setCustomStyle,
 * setMyLocationEnabled, addCircle, clearMap, addIndustryMarkers) instead pass this model, plus any
 * argument, to MapModelDefaults. The remaining setters, camera moves and lifecycle callbacks do
 * nothing.
 */
package com.calverex.smart.map.mvp.model;

import android.graphics.Point;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.bean.ThingCircle;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.constant.ThingMapType;
import com.calverex.smart.map.inter.IThingMapCircle;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.IThingMapPolygon;
import com.calverex.smart.map.inter.IThingMapPolyline;
import com.calverex.smart.map.inter.IThingMovingMarker;
import com.calverex.smart.map.inter.MapInitConfig;
import com.calverex.smart.map.inter.ThingMapCircleOptions;
import com.calverex.smart.map.inter.ThingMapLocation;
import com.calverex.smart.map.inter.ThingMapMarkerOptions;
import com.calverex.smart.map.inter.ThingMapMovingMarkerOptions;
import com.calverex.smart.map.inter.ThingMapPolygonOptions;
import com.calverex.smart.map.inter.ThingMapPolylineOptions;
import com.calverex.smart.map.mvp.view.IInfoWindowView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MapModelDefaults;

public class MapModel<V> implements IMapModel<V> {

    @Override
    public double distanceBetween(@NonNull ThingLatLonPoint from, @NonNull ThingLatLonPoint to) {
        // Returns 0 for any pair, so two distinct points look coincident to a caller.
        return 0;
    }

    @Override
    public IThingMapCircle addCircleWithOptions(ThingMapCircleOptions circle) {
        return null;
    }

    @Override
    public void setCustomStyle(String path) {
        MapModelDefaults.setCustomStyle(this, path);
    }

    @Override
    public LocationInfo getLocationInfo() {
        // A new LocationInfo is made on each call; changing it affects no later call.
        return new LocationInfo();
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        MapModelDefaults.setMyLocationEnabled(this, enabled);
    }

    @Override
    public float getZoom() {
        // All three zoom getters return -1, so a level clamped between getMinZoomLevel and
        // getMaxZoomLevel here becomes -1.
        return -1;
    }

    @Override
    public IThingMovingMarker addMovingMarker(ThingMapMovingMarkerOptions options) {
        return null;
    }

    @Override
    public void setInfoWindowView(IInfoWindowView infoWindowView) {

    }

    @Override
    public boolean isReady() {
        // Never true here, so checks on readiness always take the not-ready path.
        return false;
    }

    @Override
    public IThingMapPolygon addPolygon(ThingMapPolygonOptions polyline) {
        return null;
    }

    @Override
    public void setLanguage(String language) {

    }


    @Override
    public IThingMapCircle addCircle(ThingCircle circle) {
        return MapModelDefaults.addCircle(this, circle);
    }

    @Override
    public void setMapType(ThingMapType mapType) {

    }

    @Override
    public IThingMapMarker findMarker(String objectId) {
        return null;
    }

    @Override
    public void setZoomLevel(float level, boolean animated) {

    }

    @Override
    public List<IThingMapMarker> getMarkers() {
        // A fresh mutable list is made on each call; adding to it registers nothing, and the next
        // call is empty again.
        return new ArrayList<>();
    }

    @Override
    public void moveToLocation(ThingMapLocation mapLocation, boolean animated) {

    }

    @Override
    public boolean applyConfig(MapInitConfig config) {
        return false;
    }

    @Override
    public IThingMapMarker addMarker(ThingMapMarkerOptions options) {
        // Returns null without placing anything, so findMarker cannot find it later and callers
        // using the handle need a null check.
        return null;
    }

    @Nullable
    @Override
    public ThingLatLonPoint fromScreenLocation(@NonNull Point targetPoint) {
        return null;
    }

    @Override
    public V getMapView() {
        return null;
    }

    @Override
    public float getMaxZoomLevel() {
        return -1;
    }

    @Override
    public float getMinZoomLevel() {
        return -1;
    }

    @Override
    public IThingMapPolyline addPolyline(ThingMapPolylineOptions options) {
        return null;
    }

    @Override
    public void clearMap() {
        MapModelDefaults.clearMap(this);
    }

    /**
     * Raw List types are accepted as an override because they match the erasure of the interface's
     * generic signature; callers going through IMapModel still see the generic types.
     */
    @Override
    public List addIndustryMarkers(List list) {
        return MapModelDefaults.addIndustryMarkers(this, list);
    }

    @Override
    public void showAddress(ThingLatLonAddress thingLatLonAddress) {

    }

    /**
     * The lifecycle callbacks keep no state, so calling them in any order, or not at all, changes
     * nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onLowMemory() {

    }
}
