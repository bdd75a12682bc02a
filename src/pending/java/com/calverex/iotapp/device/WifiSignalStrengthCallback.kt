/*
 * Adapts the SDK's Wi-Fi signal listener to a value callback. The signal arrives as a string and
 * is passed on unparsed, with null becoming empty, and error codes go through toIntOrUnknown.
 */
package com.calverex.iotapp.device

import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.common.tools.toIntOrUnknown
import com.calverex.smart.sdk.api.WifiSignalListener

class WifiSignalStrengthCallback(private val callback: IndustryValueCallBack<String>) : WifiSignalListener {

    override fun onError(code: String?, error: String?) {
        callback.onError(code.toIntOrUnknown(), error ?: "")
    }

    override fun onSignalValueFind(wifiSignal: String?) {
        callback.onSuccess(wifiSignal ?: "")
    }
}
