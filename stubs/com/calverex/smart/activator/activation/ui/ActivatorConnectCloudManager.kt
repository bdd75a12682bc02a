/* Stand-in for the vendor activator's connect-to-cloud flow of local devices; no device is reachable here. */
package com.calverex.smart.activator.activation.ui

import android.app.Activity
import com.calverex.smart.sdk.bean.DeviceBean

object ActivatorConnectCloudManager {
    fun connectCloud(activity: Activity?, devices: List<DeviceBean>, done: () -> Unit) {
        done()
    }
}
