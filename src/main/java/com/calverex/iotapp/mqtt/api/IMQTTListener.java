package com.calverex.iotapp.mqtt.api;

/** Hears the messages of subscribed topics. */
public interface IMQTTListener {
    void onReceiveSuccess(String topic, int protocol, String jsonData);

    void onReceiveError(String topic, String code, String msg);
}
