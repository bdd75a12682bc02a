/*
 * Declares the contract for reading device list data: a readiness check, the device list, lookups
 * of products, devices and groups by id, UI bean parsing, a UI container, dispatching a home UI
 * item with a payload, and refreshing the cache.
 */
package com.calverex.smart.device.list.api.data

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean

interface IDeviceDataApi {
    fun isDataReady(): Boolean

    fun getDeviceList(): List<DeviceBean>

    fun getProduct(productId: String?): ProductBean?

    fun getDevice(devId: String?): DeviceBean?

    fun getGroup(groupId: Long?): GroupBean?

    fun parseUiBean(uiBean: String?): Any?

    fun getUiContainer(): IDeviceUIDataContainer

    fun dispatchData(
        clazz: Class<*>,
        data: IHomeUIItem,
        payload: Any?,
    )

    fun updateCache()
}
