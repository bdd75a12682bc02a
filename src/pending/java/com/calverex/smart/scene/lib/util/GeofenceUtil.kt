/*
 * Holds lazily resolved handles to the geofence operation and geofence plugin services from
 * PluginManager. operatePlugin exposes the operation service and resolves it the first time it is
 * read.
 */
package com.calverex.smart.scene.lib.util

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingGeoFenceOperatePlugin
import com.calverex.smart.interior.api.IThingGeoFencePlugin

object GeofenceUtil {

    private val geoFenceOperateServiceLazy = lazy { PluginManager.service(IThingGeoFenceOperatePlugin::class.java) }
    private val geoFenceServiceLazy = lazy { PluginManager.service(IThingGeoFencePlugin::class.java) }

    /**
     * Each read goes through the lazy holder and returns the same resolved instance.
     */
    private val operatePlugin: IThingGeoFenceOperatePlugin
        get() = geoFenceOperateServiceLazy.value

}
