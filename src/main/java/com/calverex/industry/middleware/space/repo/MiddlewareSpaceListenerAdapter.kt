/*
 * Bridges space-service events to a middleware listener. The spaceId and message map pass through
 * as they are, and the event is mapped by its name.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.MiddlewareSpaceEvent
import com.calverex.industry.middleware.space.listener.IMiddlewareSpaceListener
import com.calverex.iotapp.space.api.ISpaceListener
import com.calverex.iotapp.space.api.bean.SpaceEvent

/**
 * 空间监听器适配器，将底层空间事件转换为中间件事件。
 *
 * @property listener 中间件空间监听器
 */
class MiddlewareSpaceListenerAdapter(private val listener: IMiddlewareSpaceListener) : ISpaceListener {

    override fun onSpaceEvent(spaceId: String, event: SpaceEvent, message: Map<String, Any>) {
        // valueOf throws IllegalArgumentException when MiddlewareSpaceEvent has no constant named
        // exactly like the SpaceEvent.
        listener.onSpaceEvent(spaceId, MiddlewareSpaceEvent.valueOf(event.name), message)
    }
}
