/*
 * Stand-in for the vendor MQTT client: "connects" by asking the stand-in cloud for its messages with the session's
 * access token (GET /mqtt/poll), then polls every 200 ms and hands each message of a subscribed topic to the
 * listeners that name that topic, on the main thread. The broker address the app names is not used.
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
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CloudMqttClient implements IThingMqttServer {
    public static final CloudMqttClient INSTANCE = new CloudMqttClient();
    private final List<IMqttServerStatusCallback> statusCallbacks = new CopyOnWriteArrayList<>();
    private final List<MqttMessageRespParseListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> topics = ConcurrentHashMap.newKeySet();
    private volatile int session;
    private long cursor;

    private CloudMqttClient() {
    }

    void connect() {
        int mine = ++session;
        CloudTransport.WORKERS.execute(() -> {
            BusinessResponse r = poll();
            if (!r.isSuccess()) {
                CloudTransport.onMain(() -> {
                    for (IMqttServerStatusCallback c : statusCallbacks) c.onConnectError(r.getErrorCode(), r.getErrorMsg());
                });
                return;
            }
            cursor = JSON.parseObject(r.getResult()).getLongValue("last");
            CloudTransport.onMain(() -> {
                for (IMqttServerStatusCallback c : statusCallbacks) c.onConnectSuccess();
            });
            while (session == mine) {
                BusinessResponse next = poll();
                if (next.isSuccess()) deliver(JSON.parseObject(next.getResult()));
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
    }

    private BusinessResponse poll() {
        ApiParams params = new ApiParams("/mqtt/poll", "1.0");
        params.setHttpMethod("GET");
        params.putPostData("topics", String.join(",", topics));
        params.putPostData("after", cursor);
        return CloudTransport.send(params);
    }

    private void deliver(JSONObject answer) {
        JSONArray messages = answer.getJSONArray("messages");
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
        cursor = answer.getLongValue("last");
    }

    public void subscribe(String topic, IResultCallback callback) {
        topics.add(topic);
        CloudTransport.onMain(callback::onSuccess);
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
