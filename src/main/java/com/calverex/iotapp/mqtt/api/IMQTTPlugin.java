package com.calverex.iotapp.mqtt.api;

/** The MQTT module as PluginManager hands it out. */
public interface IMQTTPlugin {
    IMQTTService getService();
}
