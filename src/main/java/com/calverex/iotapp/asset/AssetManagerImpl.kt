/*
 * Acts as a per-asset event hub. Constructing one immediately starts the MQTT subscription for its
 * assetId, and AssetMQTTManager later calls receiveMessage to pass device add and remove events to
 * every registered listener.
 */
package com.calverex.iotapp.asset

import com.calverex.iotapp.asset.api.IAssetListener
import com.calverex.iotapp.asset.api.IAssetManager
import com.calverex.iotapp.asset.api.bean.AssetEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 资产管理实现类
 */
internal class AssetManagerImpl(private val assetId: String) : IAssetManager {
    /**
     * CopyOnWriteArrayList lets listeners register or unregister during dispatch without
     * ConcurrentModificationException.
     */
    private var listeners: MutableList<IAssetListener> = CopyOnWriteArrayList()

    init {
        subscribe()
    }

    private fun subscribe() {
        AssetMQTTManager.subscribe(assetId, this)
    }

    internal fun receiveMessage(event: AssetEvent, deviceId: String) {
        listeners
            .forEach {
                // The payload is a single-entry map keyed "deviceId".
                it.assetDidReceived(assetId, event, mapOf("deviceId" to deviceId))
            }
    }

    override fun register(listener: IAssetListener) {
        listeners.add(listener)
    }

    override fun unregister(listener: IAssetListener) {
        listeners.remove(listener)
    }
}
