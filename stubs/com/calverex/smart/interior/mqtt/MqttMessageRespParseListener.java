/* Stand-in for the vendor MQTT message listener: hears the messages of the topics it names. */
package com.calverex.smart.interior.mqtt;

import com.alibaba.fastjson.JSONObject;

public interface MqttMessageRespParseListener {
    String[] getTopicSuffix();

    String getLocalKey(String topicId);

    boolean isDataUpdated(String pDevId, int dataType, int dataVersion);

    void onMqttDpReceivedError(String topicId, String pErrorCode, String errorInfo);

    void onMqttDpReceivedSuccess(String topicId, int protocolId, JSONObject receiveData);
}
