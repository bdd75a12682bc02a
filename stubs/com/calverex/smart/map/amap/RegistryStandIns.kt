/*
 * Stand-in for the vendor amap bundle's service (the registry's AmapService). No map engine runs here: the map is a
 * plain view holding the camera, markers and circles the page sets, and it reports camera moves as the engine would
 * (message 10 to the presenter). Reverse geocoding answers from the cloud (api thing.m.geo.regeocode).
 */
package com.calverex.smart.map.amap

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.map.AbsAmapService
import com.calverex.smart.map.bean.LocationInfo
import com.calverex.smart.map.bean.ThingCircle
import com.calverex.smart.map.bean.ThingLatLonAddress
import com.calverex.smart.map.bean.ThingLatLonPoint
import com.calverex.smart.map.constant.ThingMapType
import com.calverex.smart.map.geocode.api.IThingGeocoder
import com.calverex.smart.map.geocode.callback.OnRegeocodeListener
import com.calverex.smart.map.inter.*
import com.calverex.smart.map.mvp.model.IMapModel
import com.calverex.smart.map.mvp.view.IInfoWindowView

class AmapService : AbsAmapService() {
    override fun createMapViewModel(context: Context, handler: Handler): IMapModel<View> = PlainMapModel(context, handler)

    override fun createMapFragmentModel(context: Context, handler: Handler): IMapModel<Fragment>? = null

    override fun getGeocoder(): IThingGeocoder = CloudGeocoder()
}

class CloudGeocoder : Business(), IThingGeocoder {
    override fun regeocode(point: ThingLatLonPoint, listener: OnRegeocodeListener) {
        val params = ApiParams("thing.m.geo.regeocode", "1.0")
        params.putPostData("lat", point.latitude)
        params.putPostData("lon", point.longitude)
        asyncRequest(params, object : ResultListener<JSONObject> {
            override fun onSuccess(response: BusinessResponse?, result: JSONObject?, apiName: String?) {
                listener.a(result?.getString("address") ?: "")
            }

            override fun onFailure(response: BusinessResponse?, result: JSONObject?, apiName: String?) = listener.b()
        })
    }
}

class PlainMapModel(context: Context, private val handler: Handler) : IMapModel<View> {
    private val view = FrameLayout(context).apply { setBackgroundColor(Color.rgb(0xE4, 0xEA, 0xE0)) }
    private val camera = ThingMapLocation()
    private var mapType = ThingMapType.Standard
    private val markers = mutableListOf<IThingMapMarker>()
    private val circles = mutableMapOf<String, ThingCircle>()
    private var ready = false
    private var nextId = 1

    /**
     * Not an inner class: the page is answered with the markers as JSON, and fastjson names a Kotlin class's constructor
     * parameters through kotlin-reflect, where an inner class's outer instance has no name.
     */
    private class Marker(
        private val options: ThingMapMarkerOptions,
        private val markerId: String,
        private val markers: MutableList<IThingMapMarker>,
    ) : IIndustryMapMarker {
        override fun getId() = markerId
        override fun remove() { markers.remove(this) }
        /** Its position and business id read back, as an engine's marker gives them; the icon stays on the map. */
        override fun getIndustryMapMarkerOptions() = IndustryMapMarkerOptions().apply {
            setLatitude(options.latitude).setLongitude(options.longitude)
            industryId = businessId
        }
        override fun getBusinessId(): String? = (options as? IndustryMapMarkerOptions)?.industryId
    }

    /**
     * Polylines, polygons and moving markers are neither drawn nor kept in this stub, and removing
     * one does nothing, unlike a map engine, which draws them and takes them off the map when
     * removed.
     */
    private class Shape : IThingMapPolygon, IThingMapPolyline, IThingMovingMarker {
        override fun remove() {}
    }

    override fun getMapView(): View = view
    override fun addMarker(options: ThingMapMarkerOptions): IThingMapMarker = Marker(options, "m${nextId++}", markers).also { markers.add(it) }
    override fun applyConfig(config: MapInitConfig): Boolean {
        camera.setLatitude(config.latitude).setLongitude(config.longitude).zoom = config.zoom
        mapType = config.mapType
        return true
    }
    /**
     * Screen points give no position in this stub, which returns null, unlike a map engine, which
     * projects a point on its view to coordinates.
     */
    override fun fromScreenLocation(targetPoint: Point): ThingLatLonPoint? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        ready = true
        handler.obtainMessage(3).sendToTarget()
    }
    override fun onStart() { markers.removeAll { (it as Marker).getBusinessId() == null } }
    override fun onResume() {}
    override fun onPause() {}
    override fun onStop() = moveToLocation(camera, false)
    override fun onDestroy() { ready = false }
    override fun onLowMemory() {}
    override fun setZoomLevel(level: Float, animated: Boolean) {
        camera.zoom = level.coerceIn(minZoomLevel, maxZoomLevel)
    }
    override fun onSaveInstanceState(outState: Bundle?) {}
    override fun setMapType(mapType: ThingMapType) { this.mapType = mapType }
    override fun moveToLocation(mapLocation: ThingMapLocation, animated: Boolean) {
        camera.setLatitude(mapLocation.latitude).setLongitude(mapLocation.longitude)
        handler.obtainMessage(10, Result<ThingMapLocation>(camera)).sendToTarget()
    }
    override fun getMaxZoomLevel() = 20f
    override fun getMinZoomLevel() = 3f
    override fun addPolyline(options: ThingMapPolylineOptions): IThingMapPolyline = Shape()
    override fun findMarker(objectId: String) = markers.firstOrNull { it.id == objectId }
    override fun getMarkers(): List<IThingMapMarker> = markers.toList()
    override fun setLanguage(language: String?) {}
    override fun setCustomStyle(path: String?) { circles.remove(path) }
    override fun distanceBetween(from: ThingLatLonPoint, to: ThingLatLonPoint): Double {
        val r = 6371000.0
        val dLat = Math.toRadians(to.latitude - from.latitude)
        val dLon = Math.toRadians(to.longitude - from.longitude)
        val a = Math.sin(dLat / 2).let { it * it } + Math.cos(Math.toRadians(from.latitude)) *
            Math.cos(Math.toRadians(to.latitude)) * Math.sin(dLon / 2).let { it * it }
        return 2 * r * Math.asin(Math.sqrt(a))
    }
    override fun setMyLocationEnabled(enabled: Boolean) {}
    override fun getZoom() = camera.zoom
    override fun getLocationInfo() = LocationInfo().apply { lat = camera.latitude; lng = camera.longitude }
    override fun addCircle(circle: ThingCircle): IThingMapCircle {
        val id = "c${nextId++}"
        circles[id] = circle
        return object : IThingMapCircle {
            override fun getId() = id
            override fun remove() { circles.remove(id) }
        }
    }
    override fun clearMap() { markers.removeAll { (it as Marker).getBusinessId() != null } }
    override fun addIndustryMarkers(list: List<IndustryMapMarkerOptions>): List<IIndustryMapMarker> =
        list.map { Marker(it, "m${nextId++}", markers).also { m -> markers.add(m) } }
    override fun showAddress(thingLatLonAddress: ThingLatLonAddress?) {}
    override fun addMovingMarker(options: ThingMapMovingMarkerOptions?): IThingMovingMarker = Shape()
    override fun setInfoWindowView(infoWindowView: IInfoWindowView?) {}
    override fun isReady() = ready
    override fun addCircleWithOptions(circle: ThingMapCircleOptions?): IThingMapCircle? = null
    override fun addPolygon(polyline: ThingMapPolygonOptions?): IThingMapPolygon = Shape()
}
