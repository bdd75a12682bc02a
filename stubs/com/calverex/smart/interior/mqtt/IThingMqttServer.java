/* Stand-in for the vendor MQTT connection: subscriptions, status callbacks and message listeners. */
package com.calverex.smart.interior.mqtt;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingMqttServer {
    void subscribe(String topic, IResultCallback callback);

    void registerMqttCallback(IMqttServerStatusCallback callback);

    void unRegisterMqttCallback(IMqttServerStatusCallback callback);

    void registerMqttMessageParserListener(MqttMessageRespParseListener listener);

    void unRegisterMqttMessageParserListener(MqttMessageRespParseListener listener);

    void close();
}
