package com.calverex.iotapp.mqtt.api

/** The app's MQTT connection: configure, connect, subscribe, hear messages. */
interface IMQTTService {
    fun setConfigProvider(provider: () -> IMQTTConfig)

    fun connect()

    fun disconnect()

    fun addListener(listener: IMQTTListener)

    fun addStatusListener(listener: IMQTTStatusListener)

    fun subscribe(topic: String, callback: IMQTTSubscribeCallback)
}
