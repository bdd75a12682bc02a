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

/**
 * This is one shared controller. Until init has run, and again after onDestroy, map calls do
 * nothing or return null, an empty list or false.
 */
object MapControlManager : DefaultLifecycleObserver {
    private var presenter: MapViewPresenter? = null
    private var initialized = false

    private val isInitialized:Boolean get() = initialized

    /**
     * Only an Activity context gets the marker bitmap and the intent extras. Any other context
     * leaves the presenter created but not configured.
     */
    private fun configurePresenter(context: Context){
        if(context is Activity){
            val config = MapInitConfig().apply {
                val customMapMarkerBitmap = BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.thing_map_ic_default_location_marker
                )
                b = customMapMarkerBitmap
                c(ThingMapStarter.q.d(context.intent))
            }
            presenter?.o0(context.intent.extras,config)
            presenter?.v0(true)
        }
    }

    fun init(context: Context,tuyaWebview: MapWebView){
        presenter = MapViewPresenter(context, tuyaWebview)
        configurePresenter(context)
        initialized = true
    }

    private fun release(){
        // The flag is cleared before the presenter is destroyed, so guarded calls stop reaching it
        // while it is torn down.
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
            return presenter?.L(circle)?.id
        }
        return null
    }
    fun drawMarkers(markerOptionsList:List<IndustryMapMarkerOptions>):List<IIndustryMapMarker>{
        return if (isInitialized){
            presenter?.O(markerOptionsList)?: listOf()
        }else listOf()
    }


    fun setMapType(type:Int){
        if (isInitialized){
            // 1 selects the standard map; every other value selects satellite.
            presenter?.y0(if (type==1)ThingMapType.Standard else ThingMapType.Satellite)
        }
    }

    fun clear(){
        if (isInitialized){
            presenter?.J()
        }
    }
    fun reverseGeocode(latitude:Double,longitude:Double,listener: OnRegeocodeListener?){
        if (isInitialized) {
            // A new geocode manager is made for each request. When not initialized, the listener
            // is never called.
            ThingGeocodeManager().b(
                ThingLatLonPoint(latitude, longitude),
                listener
            )
        }
    }

    val locationInfo:LocationInfo?
     get() = if (isInitialized){
        presenter?.d0()
    }else null

    /**
     * This is not guarded by the initialized flag. It returns whatever the presenter gives until
     * release sets the presenter to null.
     */
    val mapView:View? get() = presenter?.e0() as View?

    val zoomState:ZoomMapResult? get() {
        return if (isInitialized){
            presenter?.let { ZoomMapResult(it.X(), it.i0(), it.f0()) }
        }else null
    }

    val isLocationShown:Boolean get() = if (isInitialized){
        presenter?.j0()?:false
    } else false

    fun resetCamera(){
        if (isInitialized){
            presenter?.k0()
        }
    }

    fun moveCamera(thingMapLocation: ThingMapLocation,isAnimate:Boolean){
        if (isInitialized){
            presenter?.m0(thingMapLocation,isAnimate)
        }
    }

    fun removeCircle(circleId:String){
        if (isInitialized){
            presenter?.r0(circleId)
        }
    }

    fun setZoom(level:Float,isAnimate: Boolean){
        if (isInitialized){
            presenter?.C0(level,isAnimate)
        }
    }

    /**
     * Releasing here drops the presenter, which holds the context and the web view passed to init.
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
