/*
 * Stand-ins for the access-control bundle's shared live data (not in the tree): the last device a pairing run
 * activated (status 3 = added) and the BLE/Wi-Fi devices found, each one instance for the process.
 */
package com.calverex.smart.sassactivator.accesscontrol.livedata

import androidx.lifecycle.MutableLiveData
import com.calverex.smart.sdk.bean.DeviceBean

class ActivatorDeviceLiveDataBean(val status: Int, val device: DeviceBean?)

class EzDeviceBeanLiveData private constructor() : MutableLiveData<ActivatorDeviceLiveDataBean?>() {
    fun setData(data: ActivatorDeviceLiveDataBean?) {
        value = data
    }

    companion object {
        private val INSTANCE = EzDeviceBeanLiveData()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}

class BleWifiDeviceBeanLiveData private constructor() : MutableLiveData<DeviceBean?>() {
    companion object {
        private val INSTANCE = BleWifiDeviceBeanLiveData()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
