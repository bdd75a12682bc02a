/*
 * A bus channel carrying a Boolean for the device list's Bluetooth permission check.
 */
package com.calverex.industry.device.event

import androidx.annotation.Keep
import com.calverex.android.eventbus.ThingLiveData

/**
 * 设备列表操作事件：需要校验蓝牙权限
 */
@Keep
interface DeviceOptionEvent {
    fun onBlePermissionCheck(): ThingLiveData<Boolean>
}
