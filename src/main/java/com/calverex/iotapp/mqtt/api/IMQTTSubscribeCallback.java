/*
 * Result of one IMQTTService.subscribe call; the error code is a string.
 */
package com.calverex.iotapp.mqtt.api;

public interface IMQTTSubscribeCallback {
    void onSuccess();

    void onError(String code, String msg);
}
