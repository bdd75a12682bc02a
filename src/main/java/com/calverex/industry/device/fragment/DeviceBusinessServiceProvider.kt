package com.calverex.industry.device.fragment

import com.calverex.industry.device.api.DeviceBusinessService
import com.calverex.smart.api.MicroContext

/**
 * Cached access to the [DeviceBusinessService] routed through MicroContext.
 */
private val deviceBusinessService: DeviceBusinessService? by lazy {
    // Resolved once on first access; a null lookup result is cached too and never retried.
    MicroContext.a(DeviceBusinessService::class.java.name) as DeviceBusinessService?
}
