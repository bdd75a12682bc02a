/*
 * Connection outcome of IMQTTService, set with addStatusListener; error codes are strings.
 */
package com.calverex.iotapp.mqtt.api;

public interface IMQTTStatusListener {
    void onConnectSuccess();

    void onConnectError(String errorCode, String error);
}
