/*
 * A bus channel carrying an Int for the selected statistics tab.
 */
package com.calverex.industry.device.event

import androidx.annotation.Keep
import com.calverex.android.eventbus.ThingLiveData

/**
 * 设备统计 Tab 切换事件
 */
@Keep
interface DeviceTabEvent {
    fun onTabSelected(): ThingLiveData<Int>
}
