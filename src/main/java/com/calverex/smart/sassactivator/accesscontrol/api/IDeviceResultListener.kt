package com.calverex.smart.sassactivator.accesscontrol.api

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.sdk.bean.DeviceBean

/** Hears the devices a pairing run added and the ones it could not add. */
interface IDeviceResultListener {
    fun onResult(deviceList: List<DeviceBean>, failureList: List<ThingDeviceActiveLimitBean>)
}
