/*
 * Hooks MQTT message handling into app startup. When this pipeline step runs and
 * LauncherApplicationAgent.i().n() is true, it adds a listener to MQTTService. Each successful
 * message is forwarded with its protocol number and JSON text to MqttDispatchManager.INSTANCE,
 * while errors trigger no further action.
 */
package com.calverex.industry.mqtt;

import androidx.annotation.NonNull;

import com.calverex.iotapp.mqtt.api.IMQTTListener;
import com.calverex.iotapp.mqtt.api.MQTTService;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.start.LauncherApplicationAgent;

public class MqttStartPipeLine extends AbstractPipeLineRunnable {
    private static final String TAG = "MqttStartPipeLine";

    private void registerMqttListener() {
        // Each call adds a new anonymous listener, and nothing here stops a second registration if
        // run() is invoked again.
        MQTTService.addListener(new IMQTTListener() {
            @Override
            public void onReceiveError(@NonNull String topic, @NonNull String code, @NonNull String msg) {
                // The log message is built but never written out
                new StringBuilder().append("onReceiveError, topic: ").append(topic).append(",code: ").append(code)
                        .append(",msg: ").append(msg);
            }

            @Override
            public void onReceiveSuccess(@NonNull String topic, int protocol, @NonNull String jsonData) {
                // The log message is built but never written out
                new StringBuilder().append("onReceiveSuccess, topic: ").append(topic).append(",protocol: ").append(protocol)
                        .append(",jsonData: ").append(jsonData);
                // The raw JSON is passed on unparsed; the protocol value is what the dispatcher
                // receives to select its handling.
                MqttDispatchManager.INSTANCE.dispatch(protocol, jsonData);
            }

        });
    }

    @Override
    public void run() {
        // When n() returns false, no listener is added, so this step delivers no messages to the
        // dispatcher.
        if (LauncherApplicationAgent.i().n()) {
            registerMqttListener();
        }
    }
}
