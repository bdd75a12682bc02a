/*
 * Singleton that delivers scene-change notifications through one shared listener for
 * MQ_401_SmartEnableUpdate messages. The first registration creates that listener, and each
 * registration adds its callback to it and registers it with DeviceUtil. Unregistering only
 * removes the callback; the listener itself stays registered.
 */
package com.calverex.smart.scene.lib.service.execute

import android.annotation.SuppressLint
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener
import com.calverex.smart.interior.device.confusebean.MQ_401_SmartEnableUpdate
import com.calverex.smart.scene.api.service.IExecuteService
import com.calverex.smart.scene.api.service.SceneChangeCallback
import com.calverex.smart.scene.lib.service.SceneBusiness
import com.calverex.smart.scene.lib.util.DeviceUtil

@SuppressLint("ThingCheckDestroy")
class ExecuteService private constructor() : IExecuteService {

    companion object {
        val instance: ExecuteService = ExecuteService()

        private val sceneBusiness: SceneBusiness = SceneBusiness()

        @Volatile
        private var mqttListener: IDeviceMqttProtocolListener<MQ_401_SmartEnableUpdate>? = null
    }

    override fun registerSceneChangeCallback(callback: SceneChangeCallback) {
        if (mqttListener == null) {
            mqttListener = DeviceMqttProtocolListener()
        }
        (mqttListener as? DeviceMqttProtocolListener)?.addSceneChangeCallback(callback)
        // This registration with DeviceUtil runs on every call, not only when the listener is
        // first created.
        mqttListener?.let {
            DeviceUtil.registerMqttListener(MQ_401_SmartEnableUpdate::class.java, it)
        }
    }

    override fun unregisterSceneChangeCallback(callback: SceneChangeCallback) {
        // If no listener was ever created, no callback can have been added, so there is nothing to
        // remove.
        if (mqttListener == null) {
            return
        }
        (mqttListener as? DeviceMqttProtocolListener)?.removeSceneChangeCallback(callback)
    }

}
