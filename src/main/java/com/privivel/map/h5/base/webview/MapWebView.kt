/*
 * A web view that also serves as the map's view callback. It passes map events to page-side
 * handlers and chooses, for each gesture, whether touches go to the page or to a separate native
 * map view. On each ACTION_DOWN it asks DispatchService whether the point lies on a hotspot, and
 * it keeps the answer in touchHandler for the rest of the gesture. Map clicks and industry-marker
 * clicks are sent to the page under plugin.industrymap names, while most other callbacks are empty
 * or only log. The map view must be supplied through setMapView for map-bound touches to reach it.
 */
package com.privivel.map.h5.base.webview

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.alibaba.fastjson.JSON
import com.privivel.map.h5.R
import com.privivel.map.h5.base.bean.MarkClickBean
import com.privivel.map.h5.base.manager.DispatchService
import com.privivel.map.h5.base.manager.DispatchService.TouchHandler
import com.calverex.smart.jsbridge.view.ThingWebview
import com.calverex.smart.map.bean.ThingLatLonAddress
import com.calverex.smart.map.bean.ThingMapAddress
import com.calverex.smart.map.inter.IIndustryMapMarker
import com.calverex.smart.map.inter.IThingMapMarker
import com.calverex.smart.map.inter.ThingMapLocation
import com.calverex.smart.map.mvp.view.IMapView
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

class MapWebView(context: Context) : ThingWebview(context), IMapView {
    private val tag = "MapWebView"
    /**
     * Null until the first ACTION_DOWN, and null is routed the same way as WebView.
     */
    private var touchHandler: DispatchService.TouchHandler? = null
    private var mapView: View? = null
    /**
     * Needed to build the GPS dialog and to start the settings screen.
     */
    private var context: Context? = null

    init {
        attachContext(context)
    }

    fun setMapView(mapView: View?) {
        this.mapView = mapView
    }

    private fun attachContext(context: Context) {
        this.context = context
    }

    override fun mapViewReady() {

    }

    override fun mapViewFail() {

    }

    override fun mapMove() {

    }

    override fun onMapClick(tuyaMapLocation: ThingMapLocation?) {
        B("plugin.industrymap.clickMap"){
            Log.i(tag, "plugin.industrymap.clickMap=hasJavascriptMethod==$it")
        }
        // A null location sends nothing. Otherwise the click is reported as longitude first, then
        // latitude.
        tuyaMapLocation?.also {
            w("plugin.industrymap.clickMap",arrayOf<Any>(it.longitude,it.latitude)){
                Log.i(tag, "plugin.industrymap.clickMap=hasJavascriptMethod==$it")
            }
        }
    }

    override fun onCameraChangeFinish(tuyaMapLocation: ThingMapLocation?) {

    }

    override fun onIndustryMarkerClick(marker: IIndustryMapMarker?) {
        marker?.let {
            // The payload is the marker's latitude and longitude plus its businessId as id,
            // serialized to a JSON string.
            val message = JSON.toJSONString(
                MarkClickBean(
                    it.industryMapMarkerOptions.latitude,
                    it.industryMapMarkerOptions.longitude, id = it.businessId
                )
            )
            v(
                "plugin.industrymap.markerClick", message
            )
        }

    }

    override fun onMarkerClick(marker: IThingMapMarker?) {

    }

    override fun onMarkerInfoWindowClick(marker: IThingMapMarker?) {

    }

    override fun onMyLocationChanged(position: ThingMapLocation?) {

    }

    override fun showDetailedAddress(address: String?) {
        Log.i(tag, "showDetailedAddress===$address")
    }

    override fun showAddress(address: String?) {
        Log.i(tag, "showAddress===$address")
    }

    override fun showAddress(mapAddress: ThingMapAddress?) {
        Log.i("MapWebView", (("showAddress detailedAddress:" + mapAddress?.getDetailedAddress()
        + ", simpleAddress:" + mapAddress?.getSimpleAddress()) + ", countryCode:"
                + mapAddress?.getCountryCode()))
    }

    override fun showNoPermissionTip(isShow: Boolean) {
        Log.i(tag, "showNoPermissionTip isShow:" + isShow)
    }

    override fun showRadius(radius: String?) {
        Log.i(tag, "showRadius===$radius")
    }

    /**
     * The dialog is shown only while a context is held. The listener passed to the builder opens
     * the system location settings screen.
     */
    override fun noLocationGPS() {
        context?.apply {
            ThingCommonDialog.Builder(this)
                .P(this.getString(R.string.e))
                .E(this.getString(R.string.d, this.getString(R.string.b)))
                .M(
                    this.getString(R.string.f),
                    object : IThingCommonDialog.OnClickListener {
                        override fun a(dialog: IThingCommonDialog, which: Int) {
                            val intent =
                                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            this@apply.startActivity(intent)
                        }
                    })
                .I(this.getString(R.string.a))
                .z(1).Q()
        }

    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Routing is decided only on ACTION_DOWN, so move and up events follow the same target as
        // the press that started the gesture.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            // Passes this view's current size, which DispatchService stores only on its first
            // check.
            touchHandler = if (DispatchService.isTouchOnHotspot(ev,width,height)) {
               //于热点上，接收触摸事件
                TouchHandler.WebView
            } else {
                TouchHandler.MapView
            }
        }
        return when (touchHandler) {
            TouchHandler.MapView -> {
                // Falls back to the web view when no map view has been set.
                mapView?.dispatchTouchEvent(ev)?:super.dispatchTouchEvent(ev)
            }
            else -> {
                // Also covers a null handler, so events that arrive before any ACTION_DOWN go to
                // the page.
                super.dispatchTouchEvent(ev)
            }
        }
    }

    override fun nextStatus(canNext: Boolean) {
        Log.i(tag, "nextStatus===$canNext")
    }

    override fun showPlacesAddresses(addresses: List<ThingLatLonAddress>?) {
    }

    override fun updateGeofenceCircleRadiusMeters(distance: Double) {
        Log.i(tag, "updateGeofenceCircleRadiusMeters===$distance")
    }
}
