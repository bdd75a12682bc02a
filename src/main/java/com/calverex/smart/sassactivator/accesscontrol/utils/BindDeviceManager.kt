package com.calverex.smart.sassactivator.accesscontrol.utils

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.sdk.bean.DeviceBean

/** The devices one pairing run added (once each) and the ones it could not add. */
class BindDeviceManager private constructor() {
    val devList = ArrayList<DeviceBean>()
    val failureList = ArrayList<ThingDeviceActiveLimitBean>()

    fun reset() {
        devList.clear()
        failureList.clear()
    }

    fun addDevice(device: DeviceBean) {
        devList.removeAll { it.devId == device.devId }
        devList.add(device)
    }

    /** The run is over: the next one starts empty. */
    fun finish() = reset()

    companion object {
        private val INSTANCE = BindDeviceManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
