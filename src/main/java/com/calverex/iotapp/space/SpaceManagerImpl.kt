/*
 * Keeps the listeners for one space and passes device add and remove events on to them. Creating
 * an instance registers it with SpaceMQTTManager, which later calls dispatchEvent.
 */
package com.calverex.iotapp.space

import com.calverex.iotapp.space.api.ISpaceListener
import com.calverex.iotapp.space.api.ISpaceManager
import com.calverex.iotapp.space.api.bean.SpaceEvent
import java.util.concurrent.CopyOnWriteArrayList

internal class SpaceManagerImpl(private val spaceId: String) : ISpaceManager {

    /**
     * A copy-on-write list lets a listener register or unregister while a dispatch is in progress.
     */
    private var listeners = CopyOnWriteArrayList<ISpaceListener>()

    init {
        registerToMqtt()
    }

    private fun registerToMqtt() {
        SpaceMQTTManager.subscribe(spaceId, this)
    }

    override fun register(listener: ISpaceListener) {
        listeners.add(listener)
    }

    override fun unregister(listener: ISpaceListener) {
        listeners.remove(listener)
    }

    /**
     * Every listener receives the space id, the event and a map holding the device id under
     * "deviceId".
     */
    fun dispatchEvent(event: SpaceEvent, deviceId: String) = listeners.forEach {
        it.onSpaceEvent(spaceId, event, mapOf("deviceId" to deviceId))
    }
}
