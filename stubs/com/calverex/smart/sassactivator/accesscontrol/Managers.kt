/*
 * Stand-ins for the access-control bundle's result managers (not in the tree): the devices a pairing run added reach
 * the bind-result page's listener, and the run's end reaches the host's QR callback set on SassActivator.
 */
package com.calverex.smart.sassactivator.accesscontrol

import android.os.Bundle
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sassactivator.accesscontrol.api.IDeviceResultListener
import com.calverex.smart.sassactivator.accesscontrol.api.SassActivator
import com.calverex.smart.sassactivator.accesscontrol.api.core.QrConfigCallback

object ThingActivatorResultManager {
    fun notifyActivatorResult(devList: List<DeviceBean>, failureList: List<ThingDeviceActiveLimitBean>) =
        DeviceManager.onResult(ArrayList(devList), ArrayList(failureList))
}

object DeviceManager {
    private var listener: IDeviceResultListener? = null
    private var last: Pair<List<DeviceBean>, List<ThingDeviceActiveLimitBean>>? = null

    /** A listener set after a result hears it at once. */
    fun setDeviceResultListener(l: IDeviceResultListener?) {
        listener = l
        last?.let { l?.onResult(it.first, it.second) }
    }

    fun onResult(devList: List<DeviceBean>, failureList: List<ThingDeviceActiveLimitBean>) {
        last = devList to failureList
        listener?.onResult(devList, failureList)
    }

    /** The results live in memory for the process: nothing goes into the saved state. */
    fun saveInstanceState(outState: Bundle) {}

    fun restoreInstanceState(savedInstanceState: Bundle?) {}

    fun onDestroy() {
        listener = null
        last = null
    }

    /** Other pairing pages stay open only when the host waits for the result. */
    fun shouldCloseAll() = getBindCallback() == null

    fun getBindCallback(): QrConfigCallback? = SassActivator.qrConfigCallback

    fun notifyBindResult(success: Boolean, failedDevIds: List<String>) {
        getBindCallback()?.onBindResult(success, failedDevIds)
    }
}
