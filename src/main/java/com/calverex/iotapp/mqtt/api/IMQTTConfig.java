package com.calverex.iotapp.mqtt.api;

/** What an MQTT connection needs, read when connecting. */
public interface IMQTTConfig {
    String getClientId();

    String getAppSecret();

    String getDeviceId();

    String getUid();

    String getToken();

    String getTimestamp();

    String getHost();

    String getDomain();

    int getPort();
}
