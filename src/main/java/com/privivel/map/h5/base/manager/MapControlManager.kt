/*
 * Holds a single map presenter bound to a web view and forwards map commands to it, tied to the
 * host's lifecycle. init must run first. It builds the presenter, configures it from an Activity's
 * intent, and only then sets the flag that every command checks. Before init, and after onDestroy
 * releases the presenter, commands do nothing and queries return null, false or an empty list.
 * onPause, onResume and onDestroy only arrive if this object has been added as an observer to a
 * lifecycle.
 */
package com.privivel.map.h5.base.manager

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.privivel.map.h5.R
import com.privivel.map.h5.base.bean.CircleBean
import com.privivel.map.h5.base.bean.ZoomMapResult
import com.privivel.map.h5.base.webview.MapWebView
import com.calverex.smart.map.bean.LocationInfo
import com.calverex.smart.map.bean.ThingCircle
import com.calverex.smart.map.bean.ThingLatLonPoint
import com.calverex.smart.map.constant.ThingMapType
import com.calverex.smart.map.geocode.ThingGeocodeManager
import com.calverex.smart.map.geocode.callback.OnRegeocodeListener
import com.calverex.smart.map.inter.IIndustryMapMarker
import com.calverex.smart.map.inter.IndustryMapMarkerOptions
import com.calverex.smart.map.inter.MapInitConfig
import com.calverex.smart.map.inter.ThingMapLocation
import com.calverex.smart.map.mvp.presenter.MapViewPresenter
import com.calverex.smart.map.starter.ThingMapStarter

object MapControlManager : DefaultLifecycleObserver {
    @JvmField val instance = this
    private var presenter: MapViewPresenter? = null
    private var initialized = false

    private val isInitialized:Boolean get() = initialized

    /**
     * Only an Activity context gets configured: the marker bitmap comes from a drawable, the map
     * is initialized from the intent's extras, and traffic is shown. Any other context skips this
     * step.
     */
    private fun configurePresenter(context: Context){
        if(context is Activity){
            val config = MapInitConfig().apply {
                val customMapMarkerBitmap = BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.thing_map_ic_default_location_marker
                )
                mapBitmap = customMapMarkerBitmap
                setShowLocation(ThingMapStarter.q.d(context.intent))
            }
            presenter?.initMap(context.intent.extras,config)
            presenter?.setTrafficEnabled(true)
        }
    }

    fun init(context: Context,tuyaWebview: MapWebView){
        presenter = MapViewPresenter(context, tuyaWebview)
        configurePresenter(context)
        // Set last, so commands stay ignored until the presenter exists and has been configured.
        initialized = true
    }

    /**
     * Clears the flag before destroying the presenter, so guarded calls stop at once. A later init
     * builds a new presenter.
     */
    private fun release(){
        initialized = false
        presenter?.onDestroy()
        presenter = null
    }
    fun addCircle(bean: CircleBean):String?{
        if (isInitialized){
            val circle = ThingCircle(
                bean.lat,
                bean.lng,
                bean.radius,
                bean.fillColor,
                bean.strokeColor,
                bean.strokeWidth
            )
            // Returns the new circle's id, which is what later calls use to address it. The result
            // is null when the manager is not initialized or the presenter yields no circle.
            return presenter?.addCircle(circle)?.id
        }
        return null
    }
    fun drawMarkers(markerOptionsList:List<IndustryMapMarkerOptions>):List<IIndustryMapMarker>{
        return if (isInitialized){
            presenter?.addIndustryMarkers(markerOptionsList)?: listOf()
        }else listOf()
    }


    fun setMapType(type:Int){
        if (isInitialized){
            // 1 selects the standard map, and any other value, such as 0 or 2, selects satellite.
            presenter?.setMapType(if (type==1)ThingMapType.Standard else ThingMapType.Satellite)
        }
    }

    fun clear(){
        if (isInitialized){
            presenter?.clearMap()
        }
    }
    fun reverseGeocode(latitude:Double,longitude:Double,listener: OnRegeocodeListener?){
        if (isInitialized) {
            // Uses a fresh geocode manager on each call rather than the presenter. The result
            // arrives only through the listener, and the listener is never called when the manager
            // is not initialized.
            ThingGeocodeManager().regeocode(
                ThingLatLonPoint(latitude, longitude),
                listener
            )
        }
    }

    val locationInfo:LocationInfo?
     get() = if (isInitialized){
        presenter?.locationInfo
    }else null

    /**
     * This getter is not guarded by the flag, but after release the presenter is null, so it
     * returns null too.
     */
    val mapView:View? get() = presenter?.mapContainer

    val zoomState:ZoomMapResult? get() {
        return if (isInitialized){
            // Bundles the current, minimum and maximum zoom levels in that order.
            presenter?.let { ZoomMapResult(it.currentZoomLevel, it.minZoom, it.maxZoom) }
        }else null
    }

    val isLocationShown:Boolean get() = if (isInitialized){
        presenter?.isMapReady?:false
    } else false

    fun resetCamera(){
        if (isInitialized){
            presenter?.checkLocationEnabled()
        }
    }

    fun moveCamera(thingMapLocation: ThingMapLocation,isAnimate:Boolean){
        if (isInitialized){
            presenter?.moveCamera(thingMapLocation,isAnimate)
        }
    }

    fun removeCircle(circleId:String){
        if (isInitialized){
            presenter?.setCustomStyle(circleId)
        }
    }

    fun setZoom(level:Float,isAnimate: Boolean){
        if (isInitialized){
            presenter?.setZoom(level,isAnimate)
        }
    }

    /**
     * Releases before calling super, so the presenter is gone by the time the owner finishes
     * destroying.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        release()
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        if (isInitialized){
            presenter?.onPause()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (isInitialized){
            presenter?.onResume()
        }
    }
}
