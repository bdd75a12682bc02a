/*
 * Abstract service that exposes a builder for the device list config and runs initialization.
 */
package com.calverex.smart.device.list.api.service

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.list.api.bean.DeviceListConfig

abstract class AbsDeviceInitializeService: MicroService() {

    abstract fun getConfigBuilder(): DeviceListConfig.Builder

    abstract fun initialize()
}
