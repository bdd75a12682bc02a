/*
 * Stand-in for the vendor MQTT client: "connects" by asking the stand-in cloud for its messages with the session's
 * access token (GET /mqtt/poll), subscribes with /mqtt/subscribe (the callback comes once the cloud has it), then
 * polls every 200 ms and hands each message to the listeners that name its topic, on the main thread. The broker
 * address the app names is not used.
 */
package com.calverex.smart.interior.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.network.http.CloudTransport;
import com.calverex.smart.interior.mqtt.IMqttServerStatusCallback;
import com.calverex.smart.interior.mqtt.IThingMqttServer;
import com.calverex.smart.interior.mqtt.MqttMessageRespParseListener;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CloudMqttClient implements IThingMqttServer {
    public static final CloudMqttClient INSTANCE = new CloudMqttClient();
    private final List<IMqttServerStatusCallback> statusCallbacks = new CopyOnWriteArrayList<>();
    private final List<MqttMessageRespParseListener> listeners = new CopyOnWriteArrayList<>();
    private final String clientId = UUID.randomUUID().toString();
    private volatile int session;

    private CloudMqttClient() {
    }

    void connect() {
        int mine = ++session;
        CloudTransport.WORKERS.execute(() -> {
            BusinessResponse r = call("/mqtt/poll", null);
            if (!r.isSuccess()) {
                CloudTransport.onMain(() -> {
                    for (IMqttServerStatusCallback c : statusCallbacks) c.onConnectError(r.getErrorCode(), r.getErrorMsg());
                });
                return;
            }
            CloudTransport.onMain(() -> {
                for (IMqttServerStatusCallback c : statusCallbacks) c.onConnectSuccess();
            });
            while (session == mine) {
                BusinessResponse next = call("/mqtt/poll", null);
                if (next.isSuccess()) deliver(JSON.parseArray(next.getResult()));
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
    }

    private BusinessResponse call(String path, String topic) {
        ApiParams params = new ApiParams(path, "1.0");
        params.setHttpMethod("GET");
        params.putPostData("client", clientId);
        if (topic != null) params.putPostData("topic", topic);
        return CloudTransport.send(params);
    }

    private void deliver(JSONArray messages) {
        for (int i = 0; i < messages.size(); i++) {
            JSONObject m = messages.getJSONObject(i);
            String topic = m.getString("topic");
            CloudTransport.onMain(() -> {
                for (MqttMessageRespParseListener l : listeners) {
                    if (Arrays.asList(l.getTopicSuffix()).contains(topic)) {
                        l.onMqttDpReceivedSuccess(topic, m.getIntValue("protocol"), m.getJSONObject("data"));
                    }
                }
            });
        }
    }

    public void subscribe(String topic, IResultCallback callback) {
        CloudTransport.WORKERS.execute(() -> {
            BusinessResponse r = call("/mqtt/subscribe", topic);
            CloudTransport.onMain(() -> {
                if (r.isSuccess()) callback.onSuccess();
                else callback.onError(r.getErrorCode(), r.getErrorMsg());
            });
        });
    }

    public void registerMqttCallback(IMqttServerStatusCallback callback) {
        statusCallbacks.add(callback);
    }

    public void unRegisterMqttCallback(IMqttServerStatusCallback callback) {
        statusCallbacks.remove(callback);
    }

    public void registerMqttMessageParserListener(MqttMessageRespParseListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterMqttMessageParserListener(MqttMessageRespParseListener listener) {
        listeners.remove(listener);
    }

    public void close() {
        session++;
    }
}
