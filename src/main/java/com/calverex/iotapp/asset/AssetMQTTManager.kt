/*
 * Bridges MQTT device-group messages to per-asset AssetManagerImpl instances. subscribe resolves
 * an asset's device group through AssetServiceImpl.associatedModel and subscribes to the prefix
 * plus that group id. It records group id to asset id, and asset id to a weak reference to its
 * manager. One shared listener handles protocol-0 messages: it maps the topic back to an asset and
 * calls receiveMessage with addDevice or removeDevice for "add" or "del" payloads. The weak
 * references mean these maps do not keep managers reachable.
 */
package com.calverex.iotapp.asset

import com.calverex.iotapp.asset.api.bean.AssetEvent
import com.calverex.iotapp.asset.api.bean.AssociatedModel
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.mqtt.api.IMQTTListener
import com.calverex.iotapp.mqtt.api.IMQTTPlugin
import com.calverex.iotapp.mqtt.api.IMQTTSubscribeCallback
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * 资产MQTT管理
 */
internal object AssetMQTTManager {

    private val TAG = AssetMQTTManager::class.java.simpleName

    private const val MQTT_DEVICE_GROUP_TOPIC = "m/ug/"
    private const val MQTT_DEVICE_PROTOCOL_TYPE_ADD = "add"
    private const val MQTT_DEVICE_PROTOCOL_TYPE_DEL = "del"


    /**
     * Maps device group id to asset id; it is filled before the topic subscription succeeds.
     */
    private val dgIdAssetMap = HashMap<String, String>()
    /**
     * An entry is added only after the broker confirms the subscription; get() returns null once
     * its manager has been collected.
     */
    private val assetManagerMap = HashMap<String, WeakReference<AssetManagerImpl>>()

    private val mqttListener = object : IMQTTListener {

        override fun onReceiveError(topic: String, code: String, msg: String) {
        }
        override fun onReceiveSuccess(topic: String, protocol: Int, jsonData: String) {
            // Messages with any other protocol value are ignored.
            if (0 == protocol){
                // Stripping the prefix recovers the group id, so "m/ug/abc" becomes "abc".
                val deviceGroupId = topic.replace(MQTT_DEVICE_GROUP_TOPIC, "")
                val assetId = dgIdAssetMap[deviceGroupId]
                val assetManager = assetId?.let {
                    assetManagerMap[assetId]
                }

                if (null != assetManager) {
                    // The expected payload shape is {"type": ..., "data": {"devId": ...}}.
                    val rootNode = JSONObject(jsonData)
                    val dataNode = rootNode.optJSONObject("data")
                    val type = rootNode.optString("type")
                    val deviceId = dataNode?.let {
                        dataNode.getString("devId")
                    }
                    assetManager.get()?.apply {
                        // Any type other than "add" or "del", or a missing data object, produces
                        // no event.
                        if (MQTT_DEVICE_PROTOCOL_TYPE_ADD == type && null != deviceId) {
                            receiveMessage(AssetEvent.addDevice, deviceId)
                        }
                        if (MQTT_DEVICE_PROTOCOL_TYPE_DEL == type && null != deviceId) {
                            receiveMessage(AssetEvent.removeDevice, deviceId)
                        }
                    }
                }
            }
        }
    }


    internal fun subscribe(assetId: String, assetManager: AssetManagerImpl) {
        // A live manager already stored for this asset ends the call early; a cleared reference
        // counts as not subscribed.
        if (null != assetManagerMap[assetId]?.get()) {
            L.i(TAG, "assetId:$assetId has been subscribed")
            return
        }

        AssetServiceImpl.associatedModel(assetId, object : IndustryValueCallBack<AssociatedModel> {
            override fun onSuccess(value: AssociatedModel) {
                val topic = MQTT_DEVICE_GROUP_TOPIC + value.deviceGroupId
                dgIdAssetMap[value.deviceGroupId] = assetId
                // If the MQTT plugin or its service is unavailable, nothing is subscribed and
                // nothing is logged.
                val service = PluginManager.service(IMQTTPlugin::class.java)?.getService()
                service?.apply {
                    subscribe(topic, object : IMQTTSubscribeCallback {

                        override fun onError(code: String, msg: String) {
                            L.w(TAG, "assetId:$assetId subscribe topic:$topic failed code:$code, msg:$msg")
                        }

                        override fun onSuccess() {
                            assetManagerMap[assetId] = WeakReference(assetManager)
                            // the shared listener is registered only once, for the first subscribed asset
                            if (1 == assetManagerMap.size) {
                                addListener(mqttListener)
                            }
                        }

                    })
                }
            }

            // On failure nothing is stored in assetManagerMap, so a later subscribe for this asset
            // starts over.
            override fun onError(code: Int, msg: String) {
                L.w(TAG, "assetId:$assetId associatedModel failed code:$code, msg:$msg")
            }
        })
    }

}
