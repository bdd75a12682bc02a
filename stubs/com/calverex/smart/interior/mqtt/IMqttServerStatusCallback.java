/* Stand-in for the vendor MQTT connection-status callback. */
package com.calverex.smart.interior.mqtt;

public interface IMqttServerStatusCallback {
    void onConnectError(String errorCode, String error);

    void onConnectSuccess();
}
