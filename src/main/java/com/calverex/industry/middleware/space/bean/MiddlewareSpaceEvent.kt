/*
 * The names must match the asset event names, since AssetListenerAdapter converts with
 * valueOf(name).
 */
package com.calverex.industry.middleware.space.bean

/**
 * 空间事件，与资产和空间的事件同名
 */
enum class MiddlewareSpaceEvent {
    addDevice,
    removeDevice,
}
