/*
 * Forwards each asset event to the wrapped space listener.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.MiddlewareSpaceEvent
import com.calverex.industry.middleware.space.listener.IMiddlewareSpaceListener
import com.calverex.iotapp.asset.api.IAssetListener
import com.calverex.iotapp.asset.api.bean.AssetEvent

/**
 * 资产监听器适配器，将底层资产事件转换为中间件事件。
 */
class AssetListenerAdapter(private val listener: IMiddlewareSpaceListener) : IAssetListener {

    override fun assetDidReceived(assetId: String, event: AssetEvent, message: Map<String, Any>) {
        // valueOf throws IllegalArgumentException for any asset event name with no same-named
        // constant, so only addDevice and removeDevice get through. The message map is passed on
        // as received.
        listener.onSpaceEvent(assetId, MiddlewareSpaceEvent.valueOf(event.name), message)
    }
}
