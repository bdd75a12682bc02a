/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.device.net.usecase.service

import com.calverex.smart.api.service.MicroService

/** A device's network settings are set on the device itself: the page does not open and the caller is told. */
class DeviceNetSettingService : com.calverex.smart.device.net.usecase.api.service.AbsNetSettingService() {
    override fun d(context: android.content.Context?, devId: String?, callBack: com.calverex.smart.device.net.usecase.api.callback.RouteCallBack?) {
        callBack?.onFail(-1, "no network settings page for $devId")
    }
}
