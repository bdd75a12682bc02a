/*
 * Registers the MQTT component and hands out MQTTServiceImpl as its service.
 */
package com.calverex.iotapp.mqtt

import android.app.Application

import androidx.annotation.Keep

import com.calverex.iotapp.mqtt.api.IMQTTPlugin
import com.calverex.iotapp.mqtt.api.IMQTTService
import com.calverex.sdk.core.AbstractComponentService
import com.calverex.smart.components.annotation.ThingComponentsService

/**
 * Thing MQTT Plugin
 *
 * [IMQTTPlugin] implement
 */
@Keep
@ThingComponentsService
internal class MQTTPluginImpl : AbstractComponentService(), IMQTTPlugin {

    /**
     * This returns MQTTServiceImpl itself, so each call gives the same instance.
     */
    override fun getService(): IMQTTService = MQTTServiceImpl

    /**
     * The empty bodies here and in init declare no dependencies and do no setup.
     */
    override fun dependencies() {
    }

    override fun init(application: Application) {
    }
}
