/*
 * Connects a Google Maps map to the app's map model interface and reports every event or result to
 * the presenter by calling resultSuccess with an integer code. initMap must run first: it checks
 * Play services, stores the config, and builds the fused location client and request that
 * onMapReady and startLocationUpdates depend on. onMapReady then stores the GoogleMap, applies the
 * config, places the camera, registers this model as listener and may start location updates.
 * Location fixes arrive through GoogleLocationCallback, which recenters the camera on the first
 * usable fix. Camera idle events start a background reverse geocode that refreshes the country,
 * province, city, address and coordinate fields read by getLocationInfo, while the zoom and a
 * geofence radius are linked by a linear mapping in both directions.
 */
package com.calverex.smart.map.google.model;

import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.bean.ThingCircle;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.bean.ThingMapAddress;
import com.calverex.smart.map.constant.ThingMapType;
import com.calverex.smart.map.google.R;
import com.calverex.smart.map.google.bean.GoogleMapIndustryMapMarker;
import com.calverex.smart.map.google.bean.GoogleMapThingMapMarker;
import com.calverex.smart.map.google.bean.GoogleMapThingMapPolygon;
import com.calverex.smart.map.google.bean.GoogleMapThingMapPolyline;
import com.calverex.smart.map.google.bean.GoogleThingMapCircle;
import com.calverex.smart.map.google.bean.LocationPoi;
import com.calverex.smart.map.google.business.GeoMapBoxBusiness;
import com.calverex.smart.map.google.view.DefaultInfoWindow;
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
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.view.IInfoWindowView;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.stencil.utils.ActivityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import unnamed.MovingMarkerFactory;

/**
 * The model implements the map listener interfaces itself; onMapReady registers this instance with
 * the map, so no listener object exists before the map is ready.
 */
public abstract class BaseGoogleMapModel<V> extends BaseModel implements IMapModel<V>,
        OnMapReadyCallback, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMapLoadedCallback,
        GoogleMap.OnInfoWindowClickListener {

    /**
     * Created lazily on the first camera idle and reused by every later reverse geocode.
     */
    private Geocoder geocoder;
    /**
     * A latitude or longitude of exactly 0 is treated as unset: onMapReady centers on this value
     * only when both parts are nonzero, and initMap replaces it from the config.
     */
    private LatLng center = new LatLng(0, 0);
    /**
     * country, countryCode, province, city and address are written by the background geocode in
     * onCameraIdle and read by getLocationInfo and searchPoi; address stays null until the first
     * geocode finishes.
     */
    private String country = "";
    private String countryCode = "";
    private String province = "";
    private String address;
    private String city = "";
    /**
     * longitude and latitude hold the last confirmed position, set by the first location fix, the
     * initial center in onMapReady or a geocode with a match; searchPoi and moveToAddress read a
     * zero here as unknown.
     */
    private double longitude;
    private double latitude;
    /**
     * While false, the next nonzero location fix recenters the camera; it becomes true once the
     * camera is placed on a real position and is reset by moveToMyLocation or by a move attempted
     * before the map exists.
     */
    private boolean locationFixed = false;

    /**
     * Most recent fix from the location callback; moveToCurrentLocation uses it as the target and
     * onMapClick takes its accuracy.
     */
    private Location lastLocation;


    /**
     * map init config
     */
    private MapInitConfig mapInitConfig = MapInitConfig.defaultConfig();

    /**
     *  thing marker manager
     */
    private final Map<String, IThingMapMarker> markers = Collections.synchronizedMap(new LinkedHashMap<>());

    /**
     * circle manager
     */
    private final Map<String, IThingMapCircle> circles = new HashMap();


    /**
     * Filled by addIndustryMarkers and consulted by onMarkerClick in industry mode; unlike
     * markers, this map has no lock.
     */
    private final Map<String, IIndustryMapMarker> industryMarkers = new HashMap();


    /**
     * Default zoom used when the map opens without a configured center and by
     * moveToCurrentLocation; initMap overwrites it from the config.
     */
    private float zoom = 17.0f;

    /**
     * Decides which registry onMarkerClick consults and which result code it sends.
     */
    private boolean industryMode = false;

    /**
     * When set, onMapReady moves the camera to it with a zoom derived from its geofence radius,
     * and each camera idle recomputes geoFenceRadius.
     */
    private LocationInfo locationInfo;

    /**
     * google map entity
     */
    private GoogleMap googleMap;

    /**
     * My location enable
     */
    private boolean myLocationEnabled = true;

    /**
     * Radius derived from the camera zoom, sent with code 5 and copied into getLocationInfo; it
     * stays 0 until a camera idle occurs while locationInfo is set.
     */
    private int geoFenceRadius;


    /**
     * The handler passed here supplies the looper on which location callbacks later run.
     */
    public BaseGoogleMapModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * A single evaluator is shared across calls; IntEvaluator returns (int)(start + fraction ×
     * (end − start)).
     */
    private final IntEvaluator intEvaluator = new IntEvaluator();
    /**
     * Worked example: zoom 15.972 gives fraction (15.972 − 14.318157) / 3.308157 ≈ 0.5, so the
     * radius is (int)(1000 + 0.5 × (100 − 1000)) = 550. Zoom 14.318157 gives 1000, and 17.626314
     * gives 100. The divisor is the width of that zoom range.
     */
    private  void updateGeoFenceRadius(CameraPosition cameraPosition) {
        // maps the zoom range 14.318157..17.626314 onto a radius of 1000..100
        float fraction = (cameraPosition.zoom - 14.318157F) / 3.308157F;
        geoFenceRadius = intEvaluator.evaluate(fraction, 1000, 100);
        resultSuccess(5, geoFenceRadius);
    }

    /**
     * Does nothing without locationInfo; it runs after the initial camera placement in onMapReady,
     * so a set locationInfo takes precedence over the configured center.
     */
    private void moveToLocationInfo() {
        if (locationInfo != null) {
            // Overwrites center, so later reads see the stored location rather than the config
            // center.
            center = new LatLng(locationInfo.getLat(), locationInfo.getLng());
            // 设置中心点和缩放等级。
            googleMap.f(CameraUpdateFactory.newLatLngZoom(center, computeZoomLevel()));

            // limit the zoom range
            googleMap.t(14.318157F);
            googleMap.s(17.626314F);
        }
    }
    /**
     * Inverse of updateGeoFenceRadius: the fraction (radius − 100) / 900 is interpolated from
     * 17.626314 down to 14.318157, so radius 100 gives 17.626314, 550 gives about 15.972 and 1000
     * gives 14.318157. Without locationInfo the config zoom is used, or 17 when there is no
     * config.
     */
    private float computeZoomLevel() {
        float defaultZoom = mapInitConfig != null ? mapInitConfig.zoom : 17.0F;
        return locationInfo != null ? new FloatEvaluator().evaluate((locationInfo.getGeoFenceRadius() - 100.0F) / 900.0F, 17.626314F, 14.318157F) : defaultZoom;
    }

    /**
     * Google Play services check
     * @param context
     * @return
     */
    private boolean checkPlayServices(final Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        // Any result other than SUCCESS makes initMap return false, whether or not a dialog is
        // shown.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                // The context must be an Activity whenever the error is user resolvable, or this
                // cast throws ClassCastException.
                Dialog dialog = googleAPI.getErrorDialog((Activity)context, result, 2404);
                if (dialog != null) {
                    dialog.show();
                    // Dismissing the error dialog finishes the host activity through
                    // ActivityUtils.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            ActivityUtils.finishActivity(((Activity)context), 1);
                        }
                    });
                }
            }
            return false;
        }
        return true;
    }

    /**
     * 移动到当前位置
     */

    private void moveToCurrentLocation() {
        // With no fix yet there is no target, so the call does nothing.
        if (lastLocation == null) {
            return;
        }

        // Clearing locationFixed lets the next location fix retry the move once the map exists.
        if (googleMap == null) {
            //reset state
            locationFixed = false;
            return;
        }

        // Bearing and tilt are reset to 0, and the stored zoom is applied rather than the current
        // camera zoom.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), zoom, 0, 0));

        // A null config selects the f branch.
        boolean isAnimation = mapInitConfig != null ? mapInitConfig.animate : true;

        if (isAnimation) {
            googleMap.f(cameraUpdate);
        } else {
            googleMap.m(cameraUpdate);
        }
    }

    private FusedLocationProviderClient locationClient;
    private LocationRequest locationRequest;
    private BaseGoogleMapModel<V>.GoogleLocationCallback locationCallback;

    /**
     * Runs on the looper of mHandler, which startLocationUpdates passes when registering.
     */
    private class GoogleLocationCallback extends LocationCallback {
        @Override
        public void onLocationResult(@NonNull LocationResult locationResult) {
            // Each location in a batch overwrites lastLocation and is reported, so the last one in
            // the batch remains as lastLocation.
            for (Location location : locationResult.getLocations()) {
                lastLocation = location;
                if (!locationFixed) {

                    // A fix with a zero coordinate never recenters the camera, but it is still
                    // reported below.
                    if ((location != null) && (location.getLatitude() != 0) && (location.getLongitude() != 0)) {
                        locationFixed = true;
                        center = new LatLng(location.getLatitude(), location.getLongitude());
                        latitude = center.latitude;
                        longitude = center.longitude;

                        // locationFixed is already true at this point, so only the first usable
                        // fix after start or reset moves the camera.
                        moveToCurrentLocation();

                    }
                }

                //notify location changed
                if (lastLocation != null) {
                    ThingMapLocation thingMapLocation = new ThingMapLocation()
                            .setLatitude(lastLocation.getLatitude())
                            .setLongitude(lastLocation.getLongitude())
                            .setAccuracy(lastLocation.getAccuracy());

                    // The zoom is attached only once the map is ready; earlier fixes go out
                    // without it.
                    if (googleMap != null && googleMap.getCameraPosition() != null) {
                        thingMapLocation.setZoom(googleMap.getCameraPosition().zoom);
                    }
                    // Sent with code 9 for each location in the batch.
                    resultSuccess(9, thingMapLocation);
                }

            }
        }
    }


    /**
     * 监听成功定位返回的数据
     */
    private void startLocationUpdates() {
        // Created once and reused, so onPause can remove exactly the instance registered here.
        if (locationCallback == null) {
            locationCallback = new GoogleLocationCallback();
        }
        // Both are null until initMap runs, so calling this earlier requests nothing.
        if (locationClient != null && locationRequest != null) {
            // Updates start if either fine or coarse permission is granted; the method logs and
            // returns only when both are denied, a looser rule than the one onMapReady applies to
            // the location layer.
            if ((ContextCompat.checkSelfPermission(mContext, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(mContext, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED)) {
                L.e(getClass().getSimpleName(), "android.permission.ACCESS_FINE_LOCATION is denied");
                return;
            }
            locationClient.requestLocationUpdates(locationRequest, locationCallback, mHandler.getLooper());
        }

    }


    private void searchPoi(String query) {
        // Example: longitude 120.1 and latitude 30.2 send "120.1,30.2"; if either is exactly 0, an
        // empty location is sent.
        String location = (longitude == 0 || latitude == 0) ? "" : (longitude + "," + latitude);
        new GeoMapBoxBusiness().searchPlaces(query, location, countryCode,
                new Business.ResultListener<ArrayList<LocationPoi>>() {

                    // Failures are dropped: no result code goes out, so the caller never receives
                    // a list for this query.
                    @Override
                    public void onFailure(BusinessResponse businessResponse, ArrayList<LocationPoi> list, String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, ArrayList<LocationPoi> poiList, String s1) {
                        List<ThingLatLonAddress> data = new ArrayList<>();
                        for (LocationPoi poi : poiList) {
                            ThingLatLonAddress latLonAddress = new ThingLatLonAddress();

                            // Entries without a location or a short name are skipped, so the
                            // result can be shorter than poiList.
                            if (TextUtils.isEmpty(poi.getLocation()) || TextUtils.isEmpty(poi.getShortPlaceName())) {
                                continue;
                            }
                            try {
                                // For "120.1,30.2" this yields latitude 30.2 and longitude 120.1;
                                // a value without a comma or with a non-numeric part throws, and
                                // the catch skips only that entry.
                                String[] split = poi.getLocation().split(",");
                                //location is "longitude,latitude"
                                latLonAddress.setLatitude(Double.valueOf(split[1]));
                                latLonAddress.setLongitude(Double.valueOf(split[0]));
                                latLonAddress.setAddress(poi.getShortPlaceName());
                                latLonAddress.setSubAddress(poi.getPlaceName());
                                data.add(latLonAddress);

                            } catch (Exception ex) {
                                ex.getMessage();
                            }
                        }
                        // The list, possibly empty, goes out with code 8, the same code
                        // searchPoiByKeyword uses for an empty query.
                        resultSuccess(8, data);
                    }
                });
    }



    @Override
    public void removeCircle(String id) {
        // The cast relies on drawCircle being the only code shown that puts circles into this map,
        // and it stores GoogleThingMapCircle instances.
        GoogleThingMapCircle circle = (GoogleThingMapCircle) circles.get(id);
        if (circle != null && (!circle.isRemoved()))
            circle.remove();
        // The entry is dropped even when the circle was already removed or the id was unknown.
        circles.remove(id);
    }

    @Override
    public IThingMapCircle addCircle(ThingMapCircleOptions options) {
        // The result is not stored in circles, so removeCircle finds nothing for a circle added
        // this way; only drawCircle registers.
        return GoogleThingMapCircle.initCircle(googleMap, options);
    }

    @Override
    public LocationInfo getLocationInfo() {
        // A new object is built on each call from the fields, which the geocode thread may be
        // updating at the same moment.
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setCountry(country);
        locationInfo.setCity(city);
        locationInfo.setAddress(address);
        locationInfo.setProvince(province);
        locationInfo.setLng(longitude);
        locationInfo.setLat(latitude);
        locationInfo.setGeoFenceRadius(geoFenceRadius);
        return locationInfo;
    }

    @Override
    public float getZoom() {
        if (googleMap != null) {
            CameraPosition cameraPosition = googleMap.getCameraPosition();
            return cameraPosition.zoom;
        }
        // -1 means the map is not ready yet.
        return -1;
    }

    @Override
    public void setMapType(ThingMapType mapType) {
        if (googleMap == null) {
            return;
        }
        // Satellite maps to the hybrid type, which is imagery with labels; every other value falls
        // back to the normal type.
        if (mapType == ThingMapType.Satellite) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    @Override
    public void setIndustryMode(boolean industryMode) {
        // Takes effect on the next marker click; neither registry is changed.
        this.industryMode = industryMode;
    }

    @Override
    public IThingMapCircle drawCircle(ThingCircle uxCircle) {
        GoogleThingMapCircle googleThingMapCircle = new GoogleThingMapCircle().drawCircle(googleMap, uxCircle);
        // Registering the circle under its id is what lets removeCircle find it later.
        circles.put(googleThingMapCircle.getId(), googleThingMapCircle);
        return googleThingMapCircle;
    }

    @Override
    public void notifyDragStart() {
        // Sent with code 3 and an empty string; notifyDragEnd uses code 2 instead.
        resultSuccess(3, "");

    }

    @Override
    public IThingMapMarker getMarker(String id) {
        return markers.get(id);
    }

    @Override
    public void onInfoWindowClick(@NonNull Marker marker) {

        // The key is whatever marker.a() returns, matched against ids stored by addMarker; an
        // unknown marker yields null, which is still sent with code 15.
        IThingMapMarker uxMapMarker = markers.get(marker.a());

        resultSuccess(15, uxMapMarker);
    }

    @Override
    public float getMaxZoomLevel() {
        if (googleMap != null) {
            return googleMap.i();
        }
        return -1;
    }

    @Override
    public void setZoom(float zoom, boolean isOperation) {
        // A true isOperation selects the f call and false selects the m call, the same split
        // moveToLocation uses; the map must already be ready.
        CameraUpdate cameraUpdate = CameraUpdateFactory.f(zoom);

        if (isOperation) {
            googleMap.f(cameraUpdate);
        } else {
            googleMap.m(cameraUpdate);
        }
    }

    @Override
    public List<IThingMapMarker> getMarkers() {
        Set<String> keys = markers.keySet();
        // Iterating a view of a synchronized map requires holding the map's own lock, and removing
        // through the iterator avoids ConcurrentModificationException while pruning removed or
        // null markers.
        synchronized (markers) {
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                IThingMapMarker marker = markers.get(key);
                if (marker == null || marker.isRemoved()) {
                    iterator.remove();
                }
            }
        }
        // Copied after the lock is released; the LinkedHashMap keeps the markers in insertion
        // order.
        List<IThingMapMarker> values = new ArrayList<>(markers.values());

        return values;
    }

    @Override
    public void notifyDragEnd() {
        resultSuccess(2, "");
    }

    @Override
    public IThingMapMarker addMarker(ThingMapMarkerOptions options) {
        GoogleMapThingMapMarker googleThingMapMarker = new GoogleMapThingMapMarker().addMarker(googleMap, options);
        // A duplicate id replaces the earlier entry in the registry.
        markers.put(googleThingMapMarker.getId(), googleThingMapMarker);
        return googleThingMapMarker;
    }

    @Override
    public void moveToAddress(ThingLatLonAddress thingLatLonAddress) {
        if (thingLatLonAddress == null) {
            return;
        }

        if (googleMap == null) {
            return;
        }

        double longitude = thingLatLonAddress.getLongitude();
        double latitude = thingLatLonAddress.getLatitude();

        // Zero in either coordinate counts as unset, so such addresses are ignored.
        if ((longitude == 0) || (latitude == 0)) {
            return;
        }
        ThingMapLocation mapLocation = new ThingMapLocation()
                .setLatitude(latitude)
                .setLongitude(longitude);
        // Always passes true as isOperation.
        moveToLocation(mapLocation, true);
    }

    @Override
    @CallSuper
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void moveToLocation(ThingMapLocation thingLocation, boolean isOperation) {
        // Only the target changes; zoom, bearing and tilt stay as they are. googleMap is used
        // without a check, so onMapReady must have run.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(thingLocation.latitude, thingLocation.longitude));

        if (isOperation) {
            googleMap.f(cameraUpdate);
        } else {
            googleMap.m(cameraUpdate);
        }
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Every other method that touches googleMap depends on this assignment.
        this.googleMap = googleMap;

        // The location layer requires both permissions; with only one, step 8 can still start
        // location updates.
        int fine_flag = ContextCompat.checkSelfPermission(mContext, "android.permission.ACCESS_FINE_LOCATION");
        int coarse_flag = ContextCompat.checkSelfPermission(mContext, "android.permission.ACCESS_COARSE_LOCATION");

        // 存在定位权限
        if ((fine_flag == PackageManager.PERMISSION_GRANTED) && (coarse_flag == PackageManager.PERMISSION_GRANTED)) {
            /**
             * step 1. show my location
             */
            this.googleMap.u(myLocationEnabled);
            /**
             * step 2. do not show system default location button
             */
            this.googleMap.l().c(false);
        }

        // A null config skips steps 3 and 4.
        if (mapInitConfig != null) {
            //step 3. zoom controls

            this.googleMap.l().f(mapInitConfig.zoomControlsEnabled);

            //step 4. map type
            if (mapInitConfig.mapType != ThingMapType.Standard) {
                setMapType(mapInitConfig.mapType);
            }
        }

        /**
         * step 5. set default center and zoom
         */
        if ((locationFixed != true) && (center.latitude != 0 && center.longitude != 0)) {
            // 设置中心点和缩放等级。
            googleMap.m(CameraUpdateFactory.newLatLngZoom(center, computeZoomLevel()));
            // Marking the position as fixed stops the first location fix from pulling the camera
            // away from the configured center and records that center as the current coordinates.
            locationFixed = true;
            latitude = center.latitude;
            longitude = center.longitude;

        } else {

            // Without a configured center, the camera keeps its target and only the stored zoom is
            // applied.
            setZoom(zoom, false);
        }

        /**
         * step 6. init listener
         */
        googleMap.v(this);
        googleMap.w(this);

        // Runs after step 5, so a set locationInfo overrides the configured center.
        moveToLocationInfo();


        /**
         * step 7.
         */
        googleMap.D(this);
        googleMap.F(this);
        googleMap.C(this);
        googleMap.A(this);

        /**
         * step 8. feature switch
         */
        if (mapInitConfig != null && mapInitConfig.isLocationEnabled()) {
            // The enclosing check and the night-mode check below are skipped when initMap stored a
            // null config.
            startLocationUpdates();
        }
        /**
         * step 9. custom map style
         */
        if (mapInitConfig != null && mapInitConfig.nightMode) {
            // 设置地图模式
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mContext,
                    R.raw.map_style));
        }
    }


    @Override
    public void onCameraIdle() {
        L.i("BaseGoogleMapModel", "onCameraIdle");
        if (googleMap == null) {
            return;
        }
        CameraPosition cameraPosition = null;
        try {
            // Reading the camera position can throw; the exception is logged and treated like a
            // missing position.
            cameraPosition = googleMap.getCameraPosition();
        } catch (Exception e) {
            L.e("BaseGoogleMapModel", "onCameraIdle getCameraPosition exception: " + e.getLocalizedMessage());
        }
        if (cameraPosition == null) {
            return;
        }
        if (locationInfo != null) {
            // The radius is tracked only while a stored locationInfo exists.
            updateGeoFenceRadius(cameraPosition);
        }

        LatLng target = cameraPosition.target;
        ThingMapLocation mapLocation = new ThingMapLocation().setLatitude(target.latitude)
                .setLongitude(target.longitude)
                .setZoom(cameraPosition.zoom);
        // The camera target and zoom go out with code 10 before geocoding, so listeners get the
        // position without waiting for the address.
        resultSuccess(10, mapLocation);

        if (geocoder == null) {
            geocoder = new Geocoder(mContext);
        }
        // Geocoder.getFromLocation is a blocking call, so it runs on ThreadEnv's executor; the
        // fields and results below are written from that thread.
        ThreadEnv.executor().execute(new Runnable() {
            @Override
            public void run() {
                boolean isGet = false;
                String detailedAddress = "";
                String featureName = "";
                try {
                    L.i("BaseGoogleMapModel", "onCameraIdle startRequest");
                    // Only the best match is requested.
                    List<Address> address = geocoder.getFromLocation(target.latitude, target.longitude, 1);
                    // With an empty result list the fields keep their previous values, but isGet
                    // still becomes true and detailedAddress stays "".
                    if (address != null && address.size() > 0) {
                        Address addr = address.get(0);
                        // These fields are overwritten on each match; countryCode goes into the
                        // code 14 result and into later searchPoi calls.
                        countryCode = addr.getCountryCode();
                        country = addr.getCountryName();
                        province = addr.getAdminArea();
                        city = addr.getLocality();

                        String builtAddress = "";

                        String subAdminArea = addr.getSubAdminArea();
                        String subLocality = addr.getSubLocality();
                        String thoroughfare = addr.getThoroughfare();
                        featureName = addr.getFeatureName();
                        if (featureName == null) {
                            featureName = "";
                        }

                        // The first address line is preferred; when the address has no lines, the
                        // feature name is used, and a null either way becomes "".
                        detailedAddress = (addr.getMaxAddressLineIndex() >= 0) ? addr.getAddressLine(0) : featureName;
                        if (detailedAddress == null) {
                            detailedAddress = "";
                        }
                        String subThoroughfare = addr.getSubThoroughfare();

                        // An empty or null province or city is stored as "", so getLocationInfo
                        // returns "" rather than null for them after a lookup with a match.
                        if (TextUtils.isEmpty(province)) {
                            province = "";
                        } else {
                            builtAddress += province + " ";
                        }

                        if (TextUtils.isEmpty(subAdminArea)) {
                            subAdminArea = "";
                        } else if (!builtAddress.contains(subAdminArea)) {
                            builtAddress += subAdminArea + " ";
                            if (!TextUtils.isEmpty(province)) {
                                builtAddress = builtAddress.replaceAll(province + " ", "");
                            }
                        }

                        if (TextUtils.isEmpty(city)) {
                            city = "";
                        } else {
                            builtAddress += city + " ";
                        }

                        if(TextUtils.isEmpty(subLocality)){
                            subLocality = "";
                        } else if (!builtAddress.contains(subLocality)) {
                            builtAddress += subLocality + " ";
                            if (!TextUtils.isEmpty(city)) {
                                builtAddress = builtAddress.replaceAll(city + " ", "");
                            }

                        }

                        if (!TextUtils.isEmpty(thoroughfare)) {
                            builtAddress += thoroughfare + " ";
                            if (!TextUtils.isEmpty(province)) {
                                builtAddress = builtAddress.replaceAll(province + " ", "");
                            }

                            if (!TextUtils.isEmpty(subAdminArea)) {
                                builtAddress = builtAddress.replaceAll(subAdminArea + " ", "");
                            }
                        }

                        if (!TextUtils.isEmpty(subThoroughfare) && !builtAddress.contains(subThoroughfare)) {
                            builtAddress += subThoroughfare + " ";
                            if (!TextUtils.isEmpty(city)) {
                                builtAddress = builtAddress.replaceAll(city + " ", "");
                            }

                            if (!TextUtils.isEmpty(subLocality)) {
                                builtAddress = builtAddress.replaceAll(Pattern.quote(subLocality) + " ", "");
                            }
                        }

                        if (!TextUtils.isEmpty(featureName) && !builtAddress.contains(featureName)) {
                            builtAddress += featureName + " ";
                            if (!TextUtils.isEmpty(province)) {
                                builtAddress = builtAddress.replaceAll(province + " ", "");
                            }

                            if (!TextUtils.isEmpty(subAdminArea)) {
                                builtAddress = builtAddress.replaceAll(subAdminArea + " ", "");
                            }
                        }

                        // Coordinates change only when a match exists, so a failed or empty lookup
                        // keeps the previous ones.
                        latitude = target.latitude;
                        longitude = target.longitude;
                    }
                    // True means the call returned without an IOException, even when nothing
                    // matched.
                    isGet = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    //如果出现异常 保证BaseMapMode.mAddress不为上次搜索的结果
                    BaseGoogleMapModel.this.address = "";
                    L.e("BaseGoogleMapModel", "onCameraIdle getFromLocation exception: " + e.getLocalizedMessage());
                }

                // Runs on both paths; after a failure detailedAddress is still "", so the stored
                // address is cleared.
                BaseGoogleMapModel.this.address = detailedAddress;
                L.i("BaseGoogleMapModel", "onCameraIdle  mAddress.length=" + address.length() + ",detailedAddress.length=" + detailedAddress.length() + ",featureName=" + featureName.length());

                // The same string is sent under codes 1, 6 and 13; code 7 carries isGet, and code
                // 14 bundles the address, feature name and country code.
                resultSuccess(1, detailedAddress);

                resultSuccess(6, detailedAddress);

                resultSuccess(7, isGet);

                resultSuccess(13, detailedAddress);

                resultSuccess(14, new ThingMapAddress(detailedAddress, featureName, countryCode));
            }
        });
    }


    @Override
    public List<IIndustryMapMarker> addIndustryMarkers(List<IndustryMapMarkerOptions> markerOptions) {
        // Markers are added and registered in list order, and the returned list keeps that order.
        List<IIndustryMapMarker> gigIndustryMapMaker = new ArrayList<>();
        for (IndustryMapMarkerOptions options : markerOptions) {
            GoogleMapIndustryMapMarker googleThingMapMarker = new GoogleMapIndustryMapMarker().addMarker(googleMap, options);
            industryMarkers.put(googleThingMapMarker.getId(), googleThingMapMarker);
            gigIndustryMapMaker.add(googleThingMapMarker);
        }
        return gigIndustryMapMaker;
    }

    @Override
    public boolean initMap(MapInitConfig options) {
        // On failure nothing is stored and no location client is built, so later location calls do
        // nothing.
        if (!checkPlayServices(mContext)) {
            return false;
        }
        // options may be null; mapInitConfig then stays null, and onMapReady skips every step that
        // depends on the config.
        mapInitConfig = options;
        if (mapInitConfig != null) {
            myLocationEnabled = mapInitConfig.myLocationEnabled;
            zoom = mapInitConfig.zoom;
            // A config without coordinates yields (0,0), which onMapReady treats as no center.
            center = new LatLng(mapInitConfig.latitude, mapInitConfig.longitude);
        }

        // The client is built from the application object returned by ThingBaseSdk, not from
        // mContext.
        locationClient = LocationServices.getFusedLocationProviderClient(ThingBaseSdk.getApplication());
        locationRequest = LocationRequest.create();
        locationRequest.V(10000);
        locationRequest.o(5000);
        // Requests PRIORITY_HIGH_ACCURACY fixes.
        locationRequest.X(LocationRequest.PRIORITY_HIGH_ACCURACY);

        return true;


    }

    @Override
    public void clearIndustryMarkers() {
        // Markers already removed are skipped, and the map is emptied once after the loop rather
        // than during iteration.
        for (String id : industryMarkers.keySet()) {
            IIndustryMapMarker uxIndustryMapMarker = industryMarkers.get(id);
            if (uxIndustryMapMarker != null && (!uxIndustryMapMarker.isRemoved())) {
                uxIndustryMapMarker.remove();
            }
        }
        industryMarkers.clear();

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The zoom is read from the map directly, so the map must be ready; accuracy is added only
        // once a fix exists.
        ThingMapLocation thingLocation = new ThingMapLocation()
                .setLatitude(latLng.latitude)
                .setLongitude(latLng.longitude)
                .setZoom(googleMap.getCameraPosition().zoom);
        if (lastLocation != null) {
            thingLocation.setAccuracy(lastLocation.getAccuracy());
        }
        resultSuccess(12, thingLocation);
    }

    @Nullable
    @Override
    public ThingLatLonPoint screenToLatLon(@NonNull Point point) {
        if (googleMap != null) {
            try {
                // Any exception from the projection returns null, the same as having no map or no
                // coordinate.
                LatLng latLng = googleMap.getProjection().fromScreenLocation(point);
                if (latLng != null) {
                    return new ThingLatLonPoint(latLng.latitude, latLng.longitude);
                }
            } catch (Exception exception) {
                return null;
            }

        }
        return null;
    }

    @Override
    public void clearMarkers() {
        Set<String> keys = markers.keySet();
        // Takes the same lock as getMarkers; markers already removed are skipped, and then every
        // entry is cleared.
        synchronized (markers) {
            for (String key : keys) {
                IThingMapMarker uxMapMarker = markers.get(key);
                if (uxMapMarker != null && (!uxMapMarker.isRemoved())) {
                    uxMapMarker.remove();
                }
            }
        }
        markers.clear();
    }

    @Override
    public IThingMapPolyline addPolyline(ThingMapPolylineOptions options) {
        // Polylines are not kept in any registry.
        return new GoogleMapThingMapPolyline().initPolyline(googleMap, options);
    }

    @Override
    public void searchPoiByKeyword(String cityName) {
        // An empty or null name sends an empty list with code 8 and makes no network call.
        if (TextUtils.isEmpty(cityName)) {
            List<ThingLatLonAddress> thingLatLonAddresses = new ArrayList<>();
            resultSuccess(8, thingLatLonAddresses);

        } else {
            searchPoi(cityName);
        }
    }

    @Override
    @CallSuper
    public void onDestroy() {
        // Only the references are dropped; location updates are removed in onPause.
        if (locationClient != null) {
            locationClient = null;
            locationRequest = null;
            locationCallback = null;
        }

        // Entries are cleared without calling remove on each marker, unlike clearMarkers.
        markers.clear();
    }

    @Override
    @CallSuper
    public void onLowMemory() {

    }


    @Override
    @CallSuper
    public void onPause() {

        // Removes the same callback instance that startLocationUpdates registered; this needs
        // initMap and at least one start to have run.
        if(locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    @CallSuper
    public void onResume() {

    }

    @Override
    public IThingMovingMarker addMovingMarker(ThingMapMovingMarkerOptions options) {
        // The factory receives this model together with the options.
        return MovingMarkerFactory.create(this, options);
    }

    @Override
    public double computeDistance(@NonNull ThingLatLonPoint point1, @NonNull ThingLatLonPoint point2) {
        // Both points are converted to LatLng before being passed on.
        return SphericalUtil.b(new LatLng(point1.latitude, point1.longitude),
                new LatLng(point2.latitude, point2.longitude));
    }

    @Override
    public float getMinZoomLevel() {
        if (googleMap != null) {
            return googleMap.j();
        }
        // -1 means the map is not ready yet.
        return -1;
    }

    @Override
    public void moveToMyLocation() {
        // Order matters: the camera first goes to the last known fix, then clearing locationFixed
        // makes the first fix from the restarted updates recenter it again.
        moveToCurrentLocation();
        locationFixed = false;
        startLocationUpdates();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // In industry mode, a click on a marker that is not in industryMarkers sends no result.
        if (industryMode) {
            IIndustryMapMarker uxIndustryMapMarker = industryMarkers.get(marker.a());
            if (uxIndustryMapMarker != null) {
                GoogleMapIndustryMapMarker uxMapMarker = GoogleMapIndustryMapMarker.make(marker, uxIndustryMapMarker.getBusinessId());
                resultSuccess(21, uxMapMarker);
            }
        } else {
            // Outside industry mode, any clicked marker is wrapped and sent with code 11, whether
            // or not it is in markers.
            GoogleMapThingMapMarker uxMapMarker = GoogleMapThingMapMarker.make(marker);
            resultSuccess(11, uxMapMarker);
        }
        // Returning true consumes the click, so Google Maps skips its default behaviour of
        // centering the camera and opening the info window.
        return true;
    }

    @Override
    public IThingMapPolygon addPolygon(ThingMapPolygonOptions options) {
        // Polygons are not kept in any registry.
        return GoogleMapThingMapPolygon.initPolygon(googleMap, options);
    }

    @Override
    public void setInfoWindowView(IInfoWindowView view) {
        // The map must be ready; the adapter receives the view and this model.
        googleMap.setInfoWindowAdapter(new DefaultInfoWindow(view, this));
    }

    @Override
    public boolean isSupported() {
        // Returns true unconditionally; initMap checks Play services availability separately.
        return true;
    }
}
