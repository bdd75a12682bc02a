/*
 * Presenter base that picks one map model at construction and forwards map drawing, camera, style
 * and lifecycle calls to it. The constructor chooses a service by account type and a pack flag.
 * Foreign accounts use AbsHWmapService when is_huawei_pkg is set and AbsGoogleMapService
 * otherwise. Other accounts use AbsAmapService, falling back to AbsGoogleMapService when it is not
 * registered. Subclasses turn the found service into an IMapModel for their container type T, so
 * the model posts events as Messages that handleMessage routes to IMapView. A camera-change
 * message stores the last location, which updateGeofenceRadius and getLocationInfo then read.
 */
package com.calverex.smart.map.mvp.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.AbsHWmapService;
import com.calverex.smart.map.R;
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
import com.calverex.smart.map.mvp.model.MapModel;
import com.calverex.smart.map.mvp.view.IInfoWindowView;
import com.calverex.smart.map.mvp.view.IMapView;
import com.calverex.smart.map.utils.ThingMapUtils;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.utils.ToastUtil;

import java.util.List;

/**
 * 地图基础相关功能presenter
 *
 */
public abstract class BaseMapPresenter<T> extends BasePresenter {

    // 地图model 用来适配不同地图
    private IMapModel<T> mapModel;

    /**
     * Receives every view callback from handleMessage; showNoPermission, checkLocationEnabled and
     * handleMessage call it without a null check, so it must be non-null for them.
     */
    private final IMapView mapView;

    protected final Context context;

    /**
     * Last camera location, set only by message 10 in handleMessage; until then
     * updateGeofenceRadius does nothing and getLocationInfo returns an empty LocationInfo.
     */
    private ThingMapLocation location = null;

    /**
     * The create* hooks run inside this constructor, before any subclass field initialisers run,
     * so a hook may use context (assigned just below) and inherited state but no subclass fields.
     */
    public BaseMapPresenter(Context context, IMapView mapView) {
        super(context);
        this.context = context;
        boolean is_huawei = PackConfig.getBoolean("is_huawei_pkg", false);
        // debug text, built but not logged
        new StringBuilder().append("BaseMapPresenter is_huawei:").append(is_huawei).append("mapView:").append(mapView);

        // A foreign account without the Huawei service ends with null here; it does not fall back
        // to the Google path, unlike the Amap branch.
        if (ThingBaseSdk.isForeignAccount()){
            if (is_huawei){
                //华为
                mapModel = resolveHuaweiModel();
            }else {
                //谷歌
                mapModel = resolveGoogleModel();
            }
        }else { //高德
            mapModel = resolveAmapModel();
        }

        // Any branch can yield null, either because the service is unregistered or because a hook
        // returned null; the plain MapModel keeps mapModel non-null for every forwarding method,
        // and the user sees the unavailable tip.
        if (mapModel == null) {
            mapModel = new MapModel<>();
            ToastUtil.showToast(
                context,
                context.getString(R.string.map_unavailable_tip)
            );
        }
        this.mapView = mapView;
    }


    /**
     * Returning null makes the constructor substitute MapModel and show the unavailable tip.
     */
    @Nullable
    public abstract IMapModel<T> createAmapModel(@NonNull AbsAmapService absAmapService);


    @Nullable
    public abstract IMapModel<T> createHuaweiModel(@NonNull AbsHWmapService huaWeiMapService);

    @Nullable
    public abstract IMapModel<T> createGoogleModel(@NonNull AbsGoogleMapService googleMapService);


    /**
     * A missing API key only shows a toast and still builds the Amap model; the Google path is
     * tried only when the Amap service itself is not registered.
     */
    private IMapModel<T> resolveAmapModel() {
        AbsAmapService amapService = (AbsAmapService) MicroServiceManager.getInstance().findService(AbsAmapService.class.getName());
        if (amapService != null) {
            if (isApiKeyMissing()) {
                //高德key缺失
                ToastUtil.showToast(
                    context,
                    context.getString(R.string.map_unavailable_tip)
                );
            }
            return createAmapModel(amapService);
        } else {
            return resolveGoogleModel();
        }
    }

    private IMapModel<T> resolveHuaweiModel() {
        AbsHWmapService huaweiMapService = (AbsHWmapService) MicroServiceManager.getInstance().findService(AbsHWmapService.class.getName());
        new StringBuilder().append("getHuaWeiMapModel absHWMapService:").append(huaweiMapService);
        if (huaweiMapService != null) {
            return createHuaweiModel(huaweiMapService);
        }
        return null;
    }

    private IMapModel<T> resolveGoogleModel() {
        AbsGoogleMapService googleMapService = (AbsGoogleMapService) MicroServiceManager.getInstance().findService(AbsGoogleMapService.class.getName());
        if (googleMapService != null) {
            return createGoogleModel(googleMapService);
        }
        return null;
    }


    /**
     * This and the other plain forwarders depend on mapModel being non-null, which the constructor
     * ensures through the MapModel fallback.
     */
    public void showLatLonAddress(ThingLatLonAddress result) {

      mapModel.showAddress(result);
    }

    public void setZoom(float zoom, boolean isInit) {
        mapModel.setZoomLevel(zoom, isInit);
    }

    public IThingMapMarker addMarker(ThingMapMarkerOptions options) {
        return mapModel.addMarker(options);
    }

    /**
     * Sets the geofence radius to the model's distance between the stored camera location and the
     * map point under screenPoint, e.g. a pixel that maps to a point 200 away from the centre
     * sends 200 to the view. Returns early on any null input or a failed screen conversion.
     */
    public void updateGeofenceRadius(Point screenPoint) {
        if (mapView == null) {
            return;
        }
        if (screenPoint == null) {
            return;
        }
        if (location == null) {
            return;
        }

        if (mapModel == null) {
            return;
        }

        ThingLatLonPoint screenLatLon = mapModel.fromScreenLocation(screenPoint);

        if (screenLatLon == null)
            return;

        // compute the current radius
        ThingLatLonPoint locationLatLon = new ThingLatLonPoint(location.latitude, location.longitude);
        double radius = mapModel.distanceBetween(locationLatLon, screenLatLon);

        // update the geofence circle radius
        mapView.updateGeofenceCircleRadiusMeters(radius);

    }

    public void showNoPermission(boolean show) {
        mapView.showNoPermissionTip( show);
    }

    /**
     * Reads application meta-data under the key that ThingMapUtils.toMetaDataKey builds from
     * map_api_key_meta_name. Returns true when the bundle is absent or the value is empty, and
     * false when the package info cannot be read.
     */
    protected boolean isApiKeyMissing() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                context.getPackageName(),
                PackageManager.GET_META_DATA
            );
            if (info == null) {
                return false;
            }
            String apiKey = info.metaData == null ? null : info.metaData.getString(ThingMapUtils.toMetaDataKey(context.getString(R.string.map_api_key_meta_name)));
            return TextUtils.isEmpty(apiKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;

        }
    }
    public void startLocation() {
        mapModel.onStart();
    }

    public void clearMap() {
        mapModel.clearMap();
    }

    public IThingMapCircle addCircle(ThingCircle circle) {
        return mapModel.addCircle(circle);
    }

    public IThingMapCircle addCircleWithOptions(ThingMapCircleOptions options) {
        return mapModel.addCircleWithOptions(options);
    }

    public List<IIndustryMapMarker> addIndustryMarkers(List<IndustryMapMarkerOptions> markerOptionsList) {
        return mapModel.addIndustryMarkers(markerOptionsList);
    }

    public IThingMovingMarker addMovingMarker(ThingMapMovingMarkerOptions options) {
        return mapModel.addMovingMarker(options);
    }

    public IThingMapPolygon addPolygon(ThingMapPolygonOptions options) {
        return mapModel.addPolygon(options);
    }

    public IThingMapPolyline addPolyline(ThingMapPolylineOptions options) {
        return mapModel.addPolyline(options);
    }

    /**
     * Builds a new LocationInfo on each call; lat and lng are copied only after a camera change
     * has stored a location.
     */
    public LocationInfo getLocationInfo() {
        LocationInfo locationInfo = new LocationInfo();
        if (location != null) {
            locationInfo.setLat(location.latitude);
            locationInfo.setLng(location.longitude);
        }
        return locationInfo;
    }

    /**
     * 获取当前缩放等级
     *
     */
    public float getCurrentZoomLevel() {
        return mapModel.getZoom();
    }

    /**
     * 获取地图中心点经纬度
     */
    public LocationInfo getCenterLocation() {
        return mapModel.getLocationInfo();
    }

    /**
     * 获取地图控件View
     *
     */
    @Nullable
    public T getMapContainer() {
        return mapModel.getMapView();
    }

    public float getMaxZoom() {
        return mapModel.getMaxZoomLevel();
    }

    /**
     * Maps each model message code to one IMapView call, then also passes the message to
     * BasePresenter. Codes that carry data cast obj to Result, and only code 10 checks that Result
     * for null, so the model must send a non-null Result for the others.
     */
    @Override
    public boolean handleMessage(Message msg) {
        new StringBuilder().append("handleMessage: ").append(msg.what).append(",obj: ").append(msg.obj)
                .append(",mapView: ").append(mapView);
        switch (msg.what) {
            // Codes 1 and 6 both show a plain address; a null string becomes empty so the view
            // never receives null.
            case 1:
            case 6:
                Result<String> addressResult = (Result) msg.obj;
                if (addressResult.obj == null) {
                    mapView.showAddress("");
                } else {
                    mapView.showAddress(addressResult.obj);
                }
                break;
            case 2:
                mapView.mapMove();
                break;
            case 3:
                mapView.mapViewReady();
                break;
            case 4:
                mapView.mapViewFail();
                break;
            // Builds label + ": " + value + unit, e.g. obj 150 gives "<radius_label>:
            // 150<radius_unit>" with no space before the unit; a null obj prints as "null".
            case 5:
                Result<?> result = (Result) msg.obj;
                mapView.showRadius(context.getResources().getString(R.string.radius_label) + ": " + result.obj + context.getResources().getString(R.string.radius_unit));
                break;
            case 7:
                Result<Boolean> nextStatusResult = (Result) msg.obj;
                mapView.nextStatus(nextStatusResult.obj);
                break;
            case 8:
                Result<List> placesResult = (Result) msg.obj;
                mapView.showPlacesAddresses(placesResult.obj);
                break;
            case 9:
                Result<ThingMapLocation> locationResult = (Result) msg.obj;
                mapView.onMyLocationChanged(locationResult.obj);
                break;
            // The only code that updates the stored location used by updateGeofenceRadius and
            // getLocationInfo.
            case 10:
                Result<ThingMapLocation> cameraLocationResult = (Result) msg.obj;
                if (cameraLocationResult != null) {
                    location = cameraLocationResult.obj;
                    mapView.onCameraChangeFinish(location);
                }
                break;
            case 11:
                Result<IThingMapMarker> thingMapMarkerResult = (Result) msg.obj;
                mapView.onMarkerClick(thingMapMarkerResult.obj);
                break;
            case 12:
                Result<ThingMapLocation> thingMapLocationResult = (Result) msg.obj;
                mapView.onMapClick(thingMapLocationResult.obj);
                break;
            case 13:
                Result<String> detailedAddressResult = (Result) msg.obj;
                if (detailedAddressResult.obj == null) {
                    mapView.showDetailedAddress("");
                } else {
                    mapView.showDetailedAddress(detailedAddressResult.obj);
                }
                break;
            case 14:
                Result<ThingMapAddress> thingMapAddressResult = (Result) msg.obj;
                mapView.showAddress(thingMapAddressResult.obj);
                break;
            case 15:
                Result<IThingMapMarker> thingMapMarkerNResult = (Result) msg.obj;
                mapView.onMarkerInfoWindowClick(thingMapMarkerNResult.obj);
                break;
            // Falls into default, which only breaks, so there is no extra handling.
            case 21:
                Result<IIndustryMapMarker> industryMarkerResult = (Result) msg.obj;
                mapView.onIndustryMarkerClick(industryMarkerResult.obj);
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public float getMinZoom() {
        return mapModel.getMinZoomLevel();
    }

    /**
     * The null check never trips after construction; with the MapModel fallback the result depends
     * on what that model's isReady reports.
     */
    public boolean isMapReady() {
        return mapModel != null && mapModel.isReady();
    }

    /**
     * Uses isLocationEnabled on API 28 and above and the GPS provider state below it. When
     * location is on, the model's onStop is called; otherwise the view gets noLocationGPS.
     */
    public void checkLocationEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? locationManager.isLocationEnabled() : locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mapModel.onStop();
        } else {
            mapView.noLocationGPS();
        }
    }

    public List<IThingMapMarker> getMarkers() {
        return mapModel.getMarkers();
    }

    public void moveCamera(ThingMapLocation location, boolean isAnimation) {
        mapModel.moveToLocation(location, isAnimation);
    }

    /**
     * applyConfig runs before onCreate, so the settings are in place when the model creates its
     * map.
     */
    public void initMap(Bundle savedInstanceState, MapInitConfig config) {
        mapModel.applyConfig(config);
        mapModel.onCreate(savedInstanceState);
    }

    /**
     * BasePresenter is torn down first, then the map model.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapModel.onDestroy();
    }

    public void onPause() {
        mapModel.onPause();
    }

    public void onResume() {
        mapModel.onResume();
    }

    public void handleLowMemory() {
        mapModel.onLowMemory();
    }

    public void saveInstanceState(Bundle outState) {
        mapModel.onSaveInstanceState(outState);
    }

    public void setCustomStyle(String jsonStr) {
        mapModel.setCustomStyle(jsonStr);
    }

    public void setMapStyleId(String mapId) {
        mapModel.setLanguage(mapId);
    }

    public void setTrafficEnabled(boolean enable) {
        mapModel.setMyLocationEnabled(enable);
    }

    public void setInfoWindowView(IInfoWindowView iInfoWindowView) {
        mapModel.setInfoWindowView(iInfoWindowView);
    }

    public void setMapType(ThingMapType mapType) {
        mapModel.setMapType(mapType);
    }
}
