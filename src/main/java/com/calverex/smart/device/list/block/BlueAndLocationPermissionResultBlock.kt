/*
 * Declares an observable logic block whose base gets no lifecycle owner or key, and which holds a
 * device data API that is looked up through the service locator on first access.
 */
package com.calverex.smart.device.list.block

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock

/**
 * 蓝牙、定位权限申请结果
 * @see [DeviceClickBlock]
 *
 */
class BlueAndLocationPermissionResultBlock protected constructor() : ObservableBaseLogicBlock<Any>(null, null) {
    companion object

    private val dataApi: IDeviceDataApi? by lazy(DataApiProvider)

    /**
     * Yields null when no AbsDeviceDataService is registered, and lazy caches that null for the
     * block's lifetime.
     */
    private object DataApiProvider : () -> IDeviceDataApi? {
        override fun invoke(): IDeviceDataApi? {
            val service = serviceOf(AbsDeviceDataService::class)
            return service?.getDeviceDataApi()
        }
    }
}
