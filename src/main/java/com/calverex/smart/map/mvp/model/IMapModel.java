/*
 * Contract for a map back end, generic over V, the type of view it supplies. It combines lifecycle
 * callbacks named like an Android Activity's, camera and zoom control, coordinate conversion, and
 * factory methods. Those factory methods draw markers, lines, circles and polygons and return
 * handles to them. Nullable annotations mark the view, the screen-to-coordinate conversion and the
 * moving marker as results that can be absent.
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
import com.calverex.smart.map.inter.IIndustryMapMarker;
import com.calverex.smart.map.inter.IThingMapCircle;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.IThingMapPolygon;
import com.calverex.smart.map.inter.IThingMapPolyline;
import com.calverex.smart.map.inter.IThingMovingMarker;
import com.calverex.smart.map.inter.IndustryMapMarkerOptions;
import com.calverex.smart.map.inter.MapInitConfig;
import com.calverex.smart.map.inter.ThingMapCircleOptions;
import com.calverex.smart.map.inter.ThingMapLocation;
import com.calverex.smart.map.inter.ThingMapMarkerOptions;
import com.calverex.smart.map.inter.ThingMapMovingMarkerOptions;
import com.calverex.smart.map.inter.ThingMapPolygonOptions;
import com.calverex.smart.map.inter.ThingMapPolylineOptions;
import com.calverex.smart.map.mvp.view.IInfoWindowView;

import java.util.List;

public interface IMapModel<V> {
    @Nullable
    V getMapView();

    IThingMapMarker addMarker(ThingMapMarkerOptions options);

    boolean applyConfig(MapInitConfig config);

    /**
     * Takes a screen pixel point and returns a coordinate, or null, which callers must handle.
     */
    @Nullable
    ThingLatLonPoint fromScreenLocation(@NonNull Point targetPoint);

    /**
     * These have the same names and Bundle parameters as the Activity lifecycle callbacks, so an
     * owner can forward its own calls to them.
     */
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onLowMemory();

    void setZoomLevel(float level, boolean animated);

    void onSaveInstanceState(Bundle outState);

    void setMapType(ThingMapType mapType);

    void moveToLocation(ThingMapLocation mapLocation, boolean animated);

    float getMaxZoomLevel();

    float getMinZoomLevel();

    IThingMapPolyline addPolyline(ThingMapPolylineOptions options);

    IThingMapMarker findMarker(String objectId);

    List<IThingMapMarker> getMarkers();

    void setLanguage(String language);

    void setCustomStyle(String path);

    double distanceBetween(@NonNull ThingLatLonPoint from, @NonNull ThingLatLonPoint to);

    void setMyLocationEnabled(boolean enabled);

    float getZoom();

    LocationInfo getLocationInfo();

    IThingMapCircle addCircle(ThingCircle circle);

    void clearMap();

    /**
     * Takes options for a batch of industry markers and returns a list of marker handles.
     */
    List<IIndustryMapMarker> addIndustryMarkers(List<IndustryMapMarkerOptions> list);
    void showAddress(ThingLatLonAddress thingLatLonAddress);

    /**
     * The return can be null, so an implementation may hand back no moving marker at all.
     */
    @Nullable
    IThingMovingMarker addMovingMarker(ThingMapMovingMarkerOptions options);

    void setInfoWindowView(IInfoWindowView infoWindowView);

    boolean isReady();

    IThingMapCircle addCircleWithOptions(ThingMapCircleOptions circle);

    IThingMapPolygon addPolygon(ThingMapPolygonOptions polyline);
}
