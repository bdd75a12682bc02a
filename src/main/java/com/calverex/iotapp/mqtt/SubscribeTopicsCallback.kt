/*
 * Passes an SDK result for a multi-topic subscribe on to an IMQTTSubscribeCallback. On success it
 * first appends the topics to the service's subscribedTopics so the parser accepts them. On error,
 * missing values fall back to SUBSCRIBE.
 */
package com.calverex.iotapp.mqtt

import com.calverex.iotapp.mqtt.api.IMQTTSubscribeCallback
import com.calverex.iotapp.mqtt.api.MQTTError
import com.calverex.smart.sdk.api.IResultCallback

internal class SubscribeTopicsCallback : IResultCallback {

    /**
     * Both lateinit fields must be set before the SDK calls back, or access throws.
     */
    internal lateinit var topics: Array<String>

    internal lateinit var callback: IMQTTSubscribeCallback

    override fun onSuccess() {
        MQTTServiceImpl.subscribedTopics.addAll(topics)
        callback.onSuccess()
    }

    override fun onError(code: String?, error: String?) {
        val errorCode = code ?: MQTTError.SUBSCRIBE.code().toString()
        val errorInfo = error ?: MQTTError.SUBSCRIBE.desc()
        callback.onError(errorCode, errorInfo)
    }
}
