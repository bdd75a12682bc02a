/*
 * Passes an SDK unsubscribe result on to an IMQTTSubscribeCallback. Success is forwarded
 * unchanged. On error a missing code or message falls back to the UNSUBSCRIBE error's values. Both
 * fields must be set before use.
 */
package com.calverex.iotapp.mqtt

import com.calverex.iotapp.mqtt.api.IMQTTSubscribeCallback
import com.calverex.iotapp.mqtt.api.MQTTError
import com.calverex.smart.sdk.api.IResultCallback

internal class UnsubscribeCallback : IResultCallback {

    internal lateinit var topic: String

    internal lateinit var callback: IMQTTSubscribeCallback

    override fun onSuccess() {
        callback.onSuccess()
    }

    override fun onError(code: String?, error: String?) {
        val errorCode = code ?: MQTTError.UNSUBSCRIBE.code().toString()
        val errorInfo = error ?: MQTTError.UNSUBSCRIBE.desc()
        callback.onError(errorCode, errorInfo)
    }
}
