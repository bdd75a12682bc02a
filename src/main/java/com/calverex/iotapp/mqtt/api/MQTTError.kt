/*
 * Enumerates MQTT publish, subscribe and unsubscribe failures, each pairing a numeric code with a
 * message returned through code() and desc().
 */
package com.calverex.iotapp.mqtt.api

import com.calverex.iotapp.common.error.Error

enum class MQTTError(private val errorCode: Int, private val errorMessage: String): Error {
    PUBLISH(3334001, "publish error"),

    SUBSCRIBE(3334002, "subscribe error"),

    UNSUBSCRIBE(3334003, "unsubscribe error");

    override fun code(): Int {
        return errorCode
    }

    override fun desc(): String {
        return errorMessage
    }
}
