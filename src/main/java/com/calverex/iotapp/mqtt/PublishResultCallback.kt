/*
 * Passes an SDK publish result on to an IndustryCallBack, so callers get an Int error code. The
 * code is converted with toIntOrUnknown, and when that yields the unknown code it becomes the
 * PUBLISH code; a null message becomes PUBLISH's description.
 */
package com.calverex.iotapp.mqtt

import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.common.error.CommonError
import com.calverex.iotapp.common.tools.toIntOrUnknown
import com.calverex.iotapp.mqtt.api.MQTTError
import com.calverex.smart.sdk.api.IResultCallback

internal class PublishResultCallback : IResultCallback {

    internal var topic: String? = null

    internal var callback: IndustryCallBack? = null

    override fun onSuccess() {
        callback?.onSuccess()
    }

    override fun onError(code: String?, error: String?) {
        var errorCode = code.toIntOrUnknown()
        val errorInfo = error ?: MQTTError.PUBLISH.desc()
        if (errorCode == CommonError.UNKNOWN.code()) {
            errorCode = MQTTError.PUBLISH.code()
        }
        // When no callback is set, the result is dropped.
        callback?.onError(errorCode, errorInfo)
    }
}
