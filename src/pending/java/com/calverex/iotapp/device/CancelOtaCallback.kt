/*
 * Relays the result of cancelling a firmware upgrade to an optional app callback, and logs each
 * failure with its firmware type. Here the error code stays a string, and null values become
 * empty. With a null callback, both outcomes do nothing beyond the log.
 */
package com.calverex.iotapp.device

import com.calverex.iotapp.common.IndustryNormalCallback
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

class CancelOtaCallback(private val firmwareType: Int, private val callback: IndustryNormalCallback?) :
    IResultCallback {

    override fun onError(code: String?, error: String?) {
        L.w("industry_device_DeviceOtaManager", "cancelOTA(firmwareType:$firmwareType) cancelFirmwareUpgrade onError code:$code, error:$error")
        callback?.onFailure(code ?: "", error ?: "")
    }

    override fun onSuccess() {
        callback?.onSuccess()
    }
}
