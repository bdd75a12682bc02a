/*
 * Adapts an SDK result callback to the app callback: the string error code goes through
 * toIntOrUnknown, a null message becomes empty, and success is passed straight on.
 */
package com.calverex.iotapp.device

import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.common.tools.toIntOrUnknown
import com.calverex.smart.sdk.api.IResultCallback

class ResetFactoryCallback(private val callback: IndustryCallBack) : IResultCallback {
    override fun onError(code: String?, error: String?) {
        callback.onError(code.toIntOrUnknown(), error ?: "")
    }

    override fun onSuccess() {
        callback.onSuccess()
    }
}
