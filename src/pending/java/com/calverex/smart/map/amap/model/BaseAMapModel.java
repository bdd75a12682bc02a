/*
 * Adapts the AMap SDK to the IMapModel contract: applyConfig obtains the map from the subclass's
 * createMap, configures it and registers this object as its location source and as its camera,
 * load, marker, map-click and info-window listener. SDK callbacks are turned into resultSuccess
 * calls that pair an integer code with a payload. Position fixes flow from activate through
 * startLocation to onLocationChanged, which centers the camera once and forwards each fix. Each
 * finished camera move triggers an asynchronous reverse geocode whose result fills the address
 * fields read by getLocationInfo and setLanguage. Most camera and drawing methods rely on
 * applyConfig having set aMap first.
 */
package com.calverex.smart.map.amap.model;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.map.amap.bean.AmapIndustryMapMarker;
import com.calverex.smart.map.amap.bean.AmapThingMapCircle;
import com.calverex.smart.map.amap.bean.AmapThingMapMarker;
import com.calverex.smart.map.amap.bean.AmapThingMapMovingMarker;
import com.calverex.smart.map.amap.bean.AmapThingMapPolygon;
import com.calverex.smart.map.amap.bean.AmapThingMapPolyline;
import com.calverex.smart.map.amap.utils.AMapUtils;
import com.calverex.smart.map.amap.view.DefaultInfoWindow;
import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.bean.ThingCircle;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.bean.ThingMapAddress;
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
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.view.IInfoWindowView;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements every listener itself, so a single instance must be registered with, and later
 * unregistered from, the map it creates.
 */
public abstract class BaseAMapModel<V> extends BaseModel implements IMapModel<V>,
        LocationSource,
        AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener,
        AMapLocationListener, Inputtips.InputtipsListener,
        AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener,
        AMap.OnMapClickListener,
        AMap.OnInfoWindowClickListener {

    /**
     * Set only by applyConfig from createMap; several methods dereference it without a null check.
     */
    private AMap aMap;
    private CameraUpdate cameraUpdate;
    private OnLocationChangedListener locationChangedListener;
    @Nullable
    private AMapLocationClient locationClient;
    @Nullable
    private GeocodeSearch geocodeSearch;
    /**
     * Reverse-geocode results, overwritten on each successful lookup and kept unchanged when a
     * lookup fails; province and city start empty while the rest start null.
     */
    private String province = "";
    private String city = "";
    private String district;
    private String township;
    private String neighborhood;
    private String address;
    /**
     * Last camera target from onCameraChangeFinish, not the device fix held in location.
     */
    private double latitude;
    private double longitude;

    /**
     * Guards the one-time re-centering on the first usable fix; cleared again by onStop or when
     * the map is missing, so the next fix re-centers.
     */
    private boolean firstLocationDone = false;
    /**
     * Latest fix from the location client; null until the first callback.
     */
    private AMapLocation location;
    /**
     * Zoom used when centering on the device; 17 unless applyConfig takes config.zoomLevel.
     */
    private float zoomLevel = 17.f;
    /**
     * Decides whether activate starts positioning; applyConfig copies it from
     * config.getGesturesEnabled() and it stays false when config is null.
     */
    private boolean locationEnabled;

    private MapInitConfig config;
    /**
     * Chooses which branch onMarkerClick takes; set through setMyLocationEnabled.
     */
    private boolean industryMarkerMode = false;
    private final Map<String, IIndustryMapMarker> industryMarkers = new HashMap<>();
    /**
     * Synchronized LinkedHashMap so getMarkers returns markers in the order they were added;
     * iteration must still hold its lock.
     */
    private final Map<String, IThingMapMarker> thingMarkers = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Holds only circles made by addCircle, so circles from addCircleWithOptions cannot be found
     * by id later.
     */
    private final Map<String, IThingMapCircle> thingCircles = new HashMap<>();

    /**
     * Starts with a default config, so config stays non-null unless applyConfig is given null.
     */
    public BaseAMapModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
        config = MapInitConfig.create();
        AMapUtils.init(context);
    }

    /**
     * A failure is only logged and leaves geocodeSearch null, which makes onCameraChangeFinish
     * skip the reverse geocode.
     */
    private void createGeocodeSearch() {
        try {
            geocodeSearch = new GeocodeSearch(mContext);
            geocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            L.i("BaseAMapModel", "Create Amap GeocodeSearch exception, " + AMapUtils.getExceptionMessage(e));
        }
    }

    /**
     * On any exception the client stays null, so startLocation tries to create it again on its
     * next call and otherwise does nothing.
     */
    private void createLocationClient() {
        try {
            locationClient = new AMapLocationClient(mContext);
            locationClient.setLocationListener(this);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
        } catch (Exception ex) {
            L.i("BaseAMapModel", "Create mLocationClient exception: " + ex.getLocalizedMessage());
        }
    }

    /**
     * Markers with a null or empty title are left alone; otherwise the info window flips between
     * shown and hidden.
     */
    private void toggleInfoWindow(Marker marker) {
        String title = marker.getTitle();
        if (TextUtils.isEmpty(title))
            return;
        boolean infoWindowShown = marker.isInfoWindowShown();
        if (infoWindowShown) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
    }

    /**
     * Without a map the first-fix flag is reset so a later fix retries the move; animation is the
     * default when config is null.
     */
    private void moveToCurrentLocation() {
        if (location == null)
            return;
        if (aMap == null) {
            firstLocationDone = false;
            return;
        }
        CameraUpdate cameraUpdateFactory = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), zoomLevel, 0, 0));
        boolean zoomToCurrentLocationWithAnimation = (config == null || config.animateToMyLocation);
        if (zoomToCurrentLocationWithAnimation) {
            aMap.animateCamera(cameraUpdateFactory);
        } else {
            aMap.moveCamera(cameraUpdateFactory);
        }
    }

    /**
     * Creates the client lazily, which also rebuilds it after deactivate or onDestroy set it to
     * null.
     */
    private void startLocation() {
        if (locationClient == null)
            createLocationClient();
        if (locationClient != null)
            locationClient.startLocation();
    }

    /**
     * Dereferences aMap, so callers need applyConfig to have succeeded.
     */
    private void applyCameraUpdate(CameraUpdate cameraUpdate, boolean zoomWithAnimation) {
        if (zoomWithAnimation) {
            aMap.animateCamera(cameraUpdate);
        } else {
            aMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Straight-line distance from AMap's calculateLineDistance in meters, widened to double.
     */
    @Override
    public double distanceBetween(@NonNull ThingLatLonPoint start, @NonNull ThingLatLonPoint end) {
        return com.amap.api.maps.AMapUtils.calculateLineDistance(new LatLng(start.latitude, start.longitude),
                new LatLng(end.latitude, end.longitude));
    }

    @Override
    public IThingMapCircle addCircleWithOptions(ThingMapCircleOptions options) {
        return AmapThingMapCircle.initCircle(aMap, options);
    }

    /**
     * Despite its name, treats data as a circle id: removes that tracked circle from the map if it
     * is still present, then drops the entry; an unknown id does nothing.
     */
    @Override
    public void setCustomStyle(String data) {
        AmapThingMapCircle circle = (AmapThingMapCircle) thingCircles.get(data);
        if (circle != null && !circle.isRemoved())
            circle.remove();
        thingCircles.remove(data);
    }

    /**
     * Despite its name, only switches marker clicks between industry mode and regular marker mode.
     */
    @Override
    public void setMyLocationEnabled(boolean industryMarkerMode) {
        this.industryMarkerMode = industryMarkerMode;
    }

    @Override
    public IThingMapCircle addCircle(ThingCircle circle) {
        AmapThingMapCircle amapThingMapCircle = new AmapThingMapCircle();
        amapThingMapCircle = amapThingMapCircle.drawCircle(aMap, circle);
        thingCircles.put(amapThingMapCircle.getId(), amapThingMapCircle);
        return amapThingMapCircle;
    }

    /**
     * Any type other than Satellite maps to the normal layer.
     */
    @Override
    public void setMapType(ThingMapType mapType) {
        if (aMap == null)
            return;
        int mapType1 = AMap.MAP_TYPE_NORMAL;
        if (mapType == ThingMapType.Satellite) {
            mapType1 = AMap.MAP_TYPE_SATELLITE;
        }
        aMap.setMapType(mapType1);
    }

    /**
     * Null for ids not added through addMarker or dropped by getMarkers, onStart or onDestroy.
     */
    @Override
    public IThingMapMarker findMarker(String id) {
        return thingMarkers.get(id);
    }

    /**
     * Returns -1 as a sentinel when there is no map or camera position yet.
     */
    @Override
    public float getZoom() {
        if (aMap != null) {
            CameraPosition cameraPosition = aMap.getCameraPosition();
            if (cameraPosition != null) {
                return cameraPosition.zoom;
            }
        }
        return -1f;
    }

    /**
     * For example setZoomLevel(15, true) animates to zoom 15 while keeping the current center.
     */
    @Override
    public void setZoomLevel(float zoom, boolean smooth) {
        applyCameraUpdate(CameraUpdateFactory.zoomTo(zoom), smooth);
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @CallSuper
    @Override
    public void onResume() {

    }

    @CallSuper
    @Override
    public void onPause() {

    }

    @CallSuper
    @Override
    public void onLowMemory() {

    }

    @CallSuper
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Markers are cleared from the index without being removed from the map.
     */
    @CallSuper
    @Override
    public void onDestroy() {
        // Stops and frees the location client before nulling it so a later startLocation builds a
        // new one.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
        if (aMap != null) {
            aMap.removeOnCameraChangeListener(this);
            aMap.removeOnMapClickListener(this);
            aMap.removeOnMarkerClickListener(this);
            aMap.removeOnMapLoadedListener(this);
        }
        thingMarkers.clear();
    }

    /**
     * The listener is stored even when location is disabled, so fixes delivered later can still
     * reach it.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;
        if (!locationEnabled)
            return;
        startLocation();
    }

    /**
     * Called by the map when it no longer needs fixes; the client is destroyed rather than paused.
     */
    @Override
    public void deactivate() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onMapLoaded() {
        // Reports code 3 with no payload once the map has loaded.
        resultSuccess(3, null);
    }

    /**
     * Returns true for both branches so the click is treated as consumed and the info window is
     * handled by toggleInfoWindow instead.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (industryMarkerMode) {
            // In industry mode only markers indexed by addIndustryMarkers are reported, under code
            // 21 with their business id; other clicks are ignored.
            IIndustryMapMarker industryMarker = industryMarkers.get(marker.getId());
            if (industryMarker != null)
                resultSuccess(21, AmapIndustryMapMarker.make(marker, industryMarker.getBusinessId()));
        } else {
            // Regular markers are reported under code 11 whether or not they came from addMarker.
            resultSuccess(11, AmapThingMapMarker.make(marker));
            toggleInfoWindow(marker);
        }
        return true;
    }

    /**
     * changeLatLng moves the center and keeps the current zoom.
     */
    @Override
    public void moveToLocation(ThingMapLocation location, boolean zoomWithAnimation) {
        CameraUpdate cameraUpdateFactory = CameraUpdateFactory.changeLatLng(new LatLng(location.latitude, location.longitude));
        applyCameraUpdate(cameraUpdateFactory, zoomWithAnimation);
    }

    public void zoomToWithAnimation(float zoomLevel) {
        setZoomLevel(zoomLevel, true);
    }

    @Override
    @Nullable
    public ThingLatLonPoint fromScreenLocation(@NonNull Point point) {
        if (aMap != null && aMap.getProjection() != null) {
            LatLng fromScreenLocation = aMap.getProjection().fromScreenLocation(point);
            if (fromScreenLocation != null) {
                return new ThingLatLonPoint(fromScreenLocation.latitude, fromScreenLocation.longitude);
            }
        }
        return null;
    }

    /**
     * Order matters: config and MapsInitializer come before createMap, and a null map returns
     * false before any setting is applied.
     */
    @Override
    public boolean applyConfig(MapInitConfig config) {
        try {
            this.config = config;
            MapsInitializer.initialize(mContext);
            aMap = createMap();
            if (null == aMap)
                return false;
            if (null != config) {
                // With a null config, locationEnabled keeps its prior value and no positioning
                // starts in activate.
                locationEnabled = config.getGesturesEnabled();
                ThingMapType mapType = config.mapType;
                // Standard is the map's default, so only other types need a call.
                if (mapType != ThingMapType.Standard)
                    setMapType(mapType);
            }
            // Registers this object as the location source before enabling the layer, so the map
            // calls activate.
            aMap.setLocationSource(this);
            aMap.setMyLocationEnabled(true);
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            if (config != null) {
                zoomLevel = config.zoomLevel;
                uiSettings.setTiltGesturesEnabled(config.tiltGesturesEnabled);
            }
            // Uses the config zoom when present, otherwise the default 17.
            zoomToWithAnimation(zoomLevel);
            aMap.setOnCameraChangeListener(this);
            // Reverse geocoding is only available once applyConfig has run.
            createGeocodeSearch();
            aMap.setOnMapLoadedListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setOnMapClickListener(this);
            aMap.setOnInfoWindowClickListener(this);
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // Fully transparent stroke and fill hide the accuracy circle around the location dot.
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.myLocationType(5);
            if (config != null && config.myLocationIcon != null) {
                BitmapFactory.Options bfoOptions = new BitmapFactory.Options();
                bfoOptions.outWidth = Utils.dpToPx(mContext, 25.0F);
                bfoOptions.outHeight = Utils.dpToPx(mContext, 29.0F);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(config.myLocationIcon);
                myLocationStyle.myLocationIcon(bitmapDescriptor);
            }
            // A null config shows the location marker.
            myLocationStyle.showMyLocation(config != null ? config.showMyLocation : true);
            aMap.setMyLocationStyle(myLocationStyle);
            boolean aBoolean = config != null ? config.nightMode : false;
            // Night mode is applied after the earlier map type, so it overrides it.
            if (aBoolean) {
                aMap.setMapType(3);
            }
            // Coordinates of exactly 0 on both axes are read as unset, while one nonzero
            // coordinate is enough to move the camera.
            if (config != null && (config.initLatitude != 0d || config.initLongitude != 0d)) {
                moveToLocation(new ThingMapLocation().setLatitude(config.initLatitude).setLongitude(config.initLongitude), false);
            }
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * The wrapper's id keys thingMarkers, which findMarker and onInfoWindowClick look up.
     */
    @Override
    public IThingMapMarker addMarker(ThingMapMarkerOptions markerOptions) {
        AmapThingMapMarker amapThingMapMarker = new AmapThingMapMarker();
        amapThingMapMarker = amapThingMapMarker.addMarker(aMap, markerOptions);
        thingMarkers.put(amapThingMapMarker.getId(), amapThingMapMarker);
        return amapThingMapMarker;
    }

    /**
     * Same -1 sentinel as getZoom when no map exists.
     */
    @Override
    public float getMaxZoomLevel() {
        if (aMap != null) {
            return aMap.getMaxZoomLevel();
        }
        return -1f;
    }

    @Override
    public float getMinZoomLevel() {
        if (aMap != null) {
            return aMap.getMinZoomLevel();
        }
        return -1f;
    }

    /**
     * Prunes null and removed markers while holding the map's lock, which iteration over a
     * synchronized map's views requires, then returns a snapshot list.
     */
    @Override
    public List<IThingMapMarker> getMarkers() {
        Set<String> keySet = thingMarkers.keySet();
        synchronized (thingMarkers) {
            Iterator<String> i = keySet.iterator();
            while (i.hasNext()) {
                String id = i.next();
                IThingMapMarker marker = thingMarkers.get(id);
                if (marker == null || marker.isRemoved()) {
                    i.remove();
                }
            }
        }
        return new ArrayList<>(thingMarkers.values());
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Only the first fix with both coordinates nonzero re-centers the camera; for example a fix at
     * latitude 0, longitude 120 is still forwarded but does not count as first.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        this.location = location;
        if (!firstLocationDone && location.getLongitude() != 0 && this.location.getLatitude() != 0) {
            firstLocationDone = true;
            moveToCurrentLocation();
        }
        // The map's location layer gets fixes only when config is null or allows showing the
        // location.
        if (locationChangedListener != null && this.location != null && (config == null || config.showMyLocation)) {
            locationChangedListener.onLocationChanged(this.location);
        }

        if (this.location != null) {
            // Reports code 9 with the fix and the current camera zoom, whether or not the fix was
            // forwarded.
            resultSuccess(9, new ThingMapLocation().setLatitude(this.location.getLatitude()).setLongitude(this.location.getLongitude())
                    .setZoom(aMap.getCameraPosition().zoom));
        }
    }

    /**
     * Fires during every camera movement with an empty payload under code 2.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        resultSuccess(2, "");
    }

    /**
     * Stores the new center and starts an asynchronous reverse geocode with a search radius of
     * 10000 in AMap coordinates; code 10 is reported right away, before the address arrives in
     * onRegeocodeSearched.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10000, GeocodeSearch.AMAP);
        latitude = cameraPosition.target.latitude;
        longitude = cameraPosition.target.longitude;
        if (geocodeSearch != null)
            geocodeSearch.getFromLocationAsyn(query);

        resultSuccess(10, new ThingMapLocation().setLatitude(latitude).setLongitude(longitude).setZoom(cameraPosition.zoom));
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Only result code 1000 updates the stored fields; any other code blanks address and
     * formatAddress but keeps the previous province, city, district and township.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        String formatAddress = "";
        ThingMapAddress mapAddress;
        if (1000 == resultCode) {
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            String regeocodeQueryAddress = regeocodeAddress.getFormatAddress();
            if (regeocodeQueryAddress == null) {
                regeocodeQueryAddress = "";
            }
            formatAddress = regeocodeQueryAddress;
            province = regeocodeAddress.getProvince();
            city = regeocodeAddress.getCity();
            district = regeocodeAddress.getDistrict();
            township = regeocodeAddress.getTownship();
            neighborhood = regeocodeAddress.getNeighborhood();
            // With no neighborhood the short address is district plus township, otherwise township
            // plus neighborhood; an empty result falls back to the country name.
            if (TextUtils.isEmpty(neighborhood)) {
                address = district + township;
            } else {
                address = township + neighborhood;
            }
            if (TextUtils.isEmpty(address))
                address = regeocodeAddress.getCountry();
        } else {
            address = "";
        }
        // Strips each non-null region name from the full address to leave the street part; for
        // example "PrCiDiTo 12 Main St" with province "Pr", city "Ci", district "Di" and township
        // "To" gives " 12 Main St"; replace removes every occurrence, not only a prefix.
        String substring = "";
        if (formatAddress.length() > 0) {
            if (province != null) {
                substring = formatAddress.replace(province, "");
            }
            if (city != null) {
                substring = substring.replace(city, "");
            }
            if (district != null) {
                substring = substring.replace(district, "");
            }
            if (township != null) {
                substring = substring.replace(township, "");
            }
        }
        mapAddress = new ThingMapAddress(formatAddress, substring);
        // Three results per lookup, in this order: short address under code 1, full address under
        // code 13, and the full and street address pair under code 14.
        resultSuccess(1, address);
        resultSuccess(13, formatAddress);
        resultSuccess(14, mapAddress);
    }

    /**
     * Reflects the last reverse geocode and camera target, so it is stale until a camera move has
     * finished and its lookup returned.
     */
    @Override
    public LocationInfo getLocationInfo() {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setProvince(province);
        locationInfo.setCity(city);
        locationInfo.setDistrict(district);
        locationInfo.setTownship(township);
        locationInfo.setNeighorhood(neighborhood);
        locationInfo.setAddress(address);
        locationInfo.setLat(latitude);
        locationInfo.setLng(longitude);
        return locationInfo;
    }

    @Override
    public IThingMapPolygon addPolygon(ThingMapPolygonOptions polygonOptions) {
        return AmapThingMapPolygon.initPolygon(aMap, polygonOptions);
    }

    @Override
    public IThingMapPolyline addPolyline(ThingMapPolylineOptions polylineOptions) {
        return new AmapThingMapPolyline().initPolyline(aMap, polylineOptions);
    }

    /**
     * Attaches the last fix's accuracy when one exists; the zoom comes from the current camera.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        ThingMapLocation location = new ThingMapLocation().setLatitude(latLng.latitude).setLongitude(latLng.longitude).setZoom(aMap.getCameraPosition().zoom);
        if (this.location != null)
            location.setAccuracy(this.location.getAccuracy());
        resultSuccess(12, location);
    }

    /**
     * Each marker is indexed by its wrapper id, which onMarkerClick matches against the clicked
     * marker's id in industry mode.
     */
    @Override
    public List<IIndustryMapMarker> addIndustryMarkers(List<IndustryMapMarkerOptions> markers) {
        List<IIndustryMapMarker> made = new ArrayList<>();
        for (IndustryMapMarkerOptions option : markers) {
            AmapIndustryMapMarker amapIndustryMapMarker = new AmapIndustryMapMarker();
            amapIndustryMapMarker = amapIndustryMapMarker.addMarker(aMap, option);
            industryMarkers.put(amapIndustryMapMarker.getId(), amapIndustryMapMarker);
            made.add(amapIndustryMapMarker);
        }
        return made;
    }

    @Nullable
    public abstract AMap createMap();

    /**
     * Removes only industry markers; regular markers and circles stay on the map.
     */
    @Override
    public void clearMap() {
        for (String removeMarkerId : industryMarkers.keySet()) {
            IIndustryMapMarker remover = industryMarkers.get(removeMarkerId);
            if (remover != null && !remover.isRemoved())
                remover.remove();
        }
        industryMarkers.clear();
    }

    /**
     * Skips addresses where either coordinate is 0 and always uses zoom 17, ignoring zoomLevel.
     */
    @Override
    public void showAddress(ThingLatLonAddress address) {
        if (address == null)
            return;
        if (aMap == null) {
            return;
        }
        double longitude = address.getLongitude();
        double latitude = address.getLatitude();
        if (longitude != 0 && latitude != 0) {
            cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 17, 0, 0));
            aMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * Tips without a point or name are skipped; the sub-address joins district and address text,
     * so a tip in district "D" at "5 Road" yields "D5 Road".
     */
    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        if (rCode == 1000) {
            List<ThingLatLonAddress> addressList = new ArrayList<>();
            for (Tip tip : list) {
                ThingLatLonAddress address = new ThingLatLonAddress();
                if (tip.getPoint() == null || TextUtils.isEmpty(tip.getName())) {
                    continue;
                }
                address.setLatitude(tip.getPoint().getLatitude());
                address.setLongitude(tip.getPoint().getLongitude());
                address.setAddress(tip.getName());
                address.setSubAddress(tip.getDistrict() + tip.getAddress());
                addressList.add(address);
            }
            resultSuccess(8, addressList);
        } else {
            // Any code other than 1000 shows a toast instead of a code 8 result.
            ToastUtil.showToast(mContext, rCode);
        }
    }

    /**
     * Despite its name, uses the text as an input-tips keyword limited to the last
     * reverse-geocoded city; empty text answers at once with an empty list under code 8, the same
     * code real results use.
     */
    @Override
    public void setLanguage(String language) {
        if (!TextUtils.isEmpty(language)) {
            InputtipsQuery inputtipsQuery = new InputtipsQuery(language, city);
            Inputtips inputTips = new Inputtips(mContext, inputtipsQuery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        } else {
            resultSuccess(8, new ArrayList<>());
        }
    }

    /**
     * Despite its name, removes every regular marker still on the map and empties the index, under
     * the map's lock for the iteration.
     */
    @Override
    public void onStart() {
        Set<String> keySet = thingMarkers.keySet();
        synchronized (thingMarkers) {
            for (String key : keySet) {
                IThingMapMarker thingMapMarker = thingMarkers.get(key);
                if (thingMapMarker != null && !thingMapMarker.isRemoved())
                    thingMapMarker.remove();
            }
        }
        thingMarkers.clear();
    }

    /**
     * Despite its name, re-centers on the last fix, resets the first-fix flag so the next fix
     * re-centers again, and restarts positioning.
     */
    @Override
    public void onStop() {
        moveToCurrentLocation();
        firstLocationDone = false;
        startLocation();
    }

    @Override
    @Nullable
    public IThingMovingMarker addMovingMarker(ThingMapMovingMarkerOptions markerOptions) {
        return AmapThingMapMovingMarker.initMovingMarker(aMap, markerOptions);
    }

    /**
     * Requires aMap; the adapter receives this model along with the view.
     */
    @Override
    public void setInfoWindowView(IInfoWindowView infoWindowView) {
        aMap.setInfoWindowAdapter(new DefaultInfoWindow(infoWindowView, this));
    }

    /**
     * Reports code 15 with the indexed wrapper, which is null for markers not added through
     * addMarker or already cleared.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        resultSuccess(15, thingMarkers.get(marker.getId()));
    }
}
