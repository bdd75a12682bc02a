/*
 * Subscribes to one MQTT topic per space, "m/ug/" followed by the space id, and routes device add
 * and delete messages on those topics to the SpaceManagerImpl recorded for that space. subscribe
 * records a manager only after the broker confirms the subscription. One shared listener parses
 * each message and calls dispatchEvent on that manager. Managers are held through weak references,
 * so this map does not keep them alive; once a reference is cleared, events for that space are
 * dropped until another manager subscribes with the same id.
 */
package com.calverex.iotapp.space

import com.calverex.iotapp.mqtt.api.IMQTTListener
import com.calverex.iotapp.mqtt.api.IMQTTPlugin
import com.calverex.iotapp.mqtt.api.IMQTTSubscribeCallback
import com.calverex.iotapp.space.api.bean.SpaceEvent
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import org.json.JSONObject
import java.lang.ref.WeakReference

internal object SpaceMQTTManager {

    private val tag = SpaceMQTTManager::class.java.simpleName


    /**
     * Keyed by space id; entries are added only after a successful subscription and are never
     * removed here.
     */
    private val spaceManagers = HashMap<String, WeakReference<SpaceManagerImpl>>()

    fun subscribe(spaceId: String, spaceManager: SpaceManagerImpl) {
        // The first recorded manager for a space keeps receiving events; a later manager for the
        // same id is stored only once the recorded one has been cleared.
        if (spaceManagers.containsKey(spaceId)) {
            if (spaceManagers[spaceId]?.get() == null) {
                spaceManagers[spaceId] = WeakReference(spaceManager)
            }
            L.i(tag, "spaceId:$spaceId has been subscribed")
            return
        }
        val topic = "m/ug/$spaceId"
        // Without an MQTT plugin this returns without recording anything, so a later call for the
        // same id tries again.
        val mqttService = PluginManager.service(IMQTTPlugin::class.java)?.service ?: return
        mqttService.subscribe(topic, object : IMQTTSubscribeCallback {
            override fun onSuccess() {
                spaceManagers[spaceId] = WeakReference(spaceManager)
                // the shared listener is registered once, with the first subscribed space
                if (spaceManagers.size == 1) {
                    mqttService.addListener(mqttListener)
                }
            }

            // Nothing is recorded on failure, so a later subscribe for the same space retries the
            // subscription.
            override fun onError(code: String, msg: String) {
                L.w(tag, "spaceId:$spaceId subscribe topic:$topic failed code:$code, msg:$msg")
            }
        })
    }

    private val mqttListener = object : IMQTTListener {
        override fun onReceiveSuccess(topic: String, protocol: Int, jsonData: String) {
            // Only protocol 0 messages are handled; all others are ignored.
            if (protocol == 0) {
                // Strips the prefix to recover the map key, so the topic "m/ug/42" gives the space
                // id "42".
                val spaceId = topic.replace("m/ug/", "")
                val spaceManager = spaceManagers[spaceId] ?: return
                val dataObj = JSONObject(jsonData)
                val dataJson = dataObj.optJSONObject("data")
                val operationType = dataObj.optString("type")
                // getString throws a JSONException when "data" has no "devId"; if "data" itself is
                // absent, deviceId is null and no event is sent.
                val deviceId = dataJson?.getString("devId")
                spaceManager.get()?.apply {
                    if ("add" == operationType && null != deviceId) {
                        dispatchEvent(SpaceEvent.addDevice, deviceId)
                    }
                    if ("del" == operationType && null != deviceId) {
                        dispatchEvent(SpaceEvent.removeDevice, deviceId)
                    }
                }
            }
        }

        override fun onReceiveError(topic: String, code: String, msg: String) {
        }
    }
}
