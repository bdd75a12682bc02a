/*
 * Receives a space's id, its event and the event's message map.
 */
package com.calverex.industry.middleware.space.listener

import com.calverex.industry.middleware.space.bean.MiddlewareSpaceEvent

interface IMiddlewareSpaceListener {
    fun onSpaceEvent(spaceId: String, event: MiddlewareSpaceEvent, message: Map<String, Any?>)
}
