/*
 * Abstract service that owns the device list data. It is set up with a context, a list config and
 * a lifecycle owner, and exposes the data API. It also manages register and unregister pairs for
 * data-ready callbacks and for mapper listeners typed to DeviceBean.
 */
package com.calverex.smart.device.list.api.service

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.list.api.OnDataMapperListener
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallback
import com.calverex.smart.sdk.bean.DeviceBean

abstract class AbsDeviceDataService: MicroService() {

    abstract fun initDeviceData(context: Context,
                                config: DeviceListConfig,
                                lifecycleOwner: LifecycleOwner)

    abstract fun getDeviceDataApi(): IDeviceDataApi

    abstract fun registerDataReadyListener(listener: OnDeviceDataReadyCallback)

    /**
     * Removes a callback added with registerDataReadyListener, so the same instance must be
     * passed.
     */
    abstract fun unregisterDataReadyListener(listener: OnDeviceDataReadyCallback)

    abstract fun registerDataMapperListener(listener: OnDataMapperListener<DeviceBean>)

    abstract fun unregisterDataMapperListener(listener: OnDataMapperListener<DeviceBean>)
}
