/*
 * Singleton implementation of IDeviceService, holding one SceneBusiness that is created on first
 * access and shared by all callers.
 */
package com.calverex.smart.scene.lib.service.device

import android.annotation.SuppressLint
import com.calverex.smart.scene.api.service.IDeviceService
import com.calverex.smart.scene.lib.service.SceneBusiness

@SuppressLint("ThingCheckDestroy")
object DeviceService : IDeviceService {

    /**
     * 联网请求业务类
     *
     */
    private val business: SceneBusiness = SceneBusiness()

}
