package com.calverex.iotapp.space.api.bean

/**
 * 空间事件
 *
 */
public enum class SpaceEvent {
    // 增加设备
    addDevice,

    // 移除设备
    removeDevice,
}
