package com.calverex.iotapp.mqtt.api

import com.calverex.sdk.core.PluginManager

/**
 * A static facade, so Java callers can use MQTTService.connect() without an instance.
 */
class MQTTService {

    companion object {

        private val service get() = serviceLazy.value
        /**
         * Resolved once on first use through Kotlin's synchronized lazy. If the plugin or its
         * service is absent, null is kept and every call below does nothing.
         */
        private val serviceLazy: Lazy<IMQTTService?> = lazy {
            PluginManager.service(IMQTTPlugin::class.java)?.service
        }

        /**
         * Sets mqtt config
         *
         * @param configProvider  the config provider
         */
        @JvmStatic
        fun setConfigProvider(configProvider: () -> IMQTTConfig) {
            service?.setConfigProvider(configProvider)
        }

        /**
         * Connects to mqtt server.
         */
        @JvmStatic
        fun connect() {
            service?.connect()
        }

        /**
         * Disconnects from mqtt server.
         */
        @JvmStatic
        fun disconnect() {
            service?.disconnect()
        }

        /**
         * Registers the mqtt data listener
         *
         * @param listener  the MQTT data callback listener
         */
        @JvmStatic
        fun addListener(listener: IMQTTListener) {
            service?.addListener(listener)
        }

        /**
         * Registers the mqtt status listener
         *
         * @param listener  the MQTT status listener
         */
        @JvmStatic
        fun addStatusListener(listener: IMQTTStatusListener) {
            service?.addStatusListener(listener)
        }

        /**
         * Subscribes topic with callback
         *
         * @param topic the topic
         * @param callback the mqtt subscribe callback
         */
        @JvmStatic
        fun subscribe(topic: String, callback: IMQTTSubscribeCallback) {
            service?.subscribe(topic, callback)
        }
    }
}
