/*
 * A bus channel carrying a Boolean when space registration completes.
 */
package com.calverex.industry.device.event

import androidx.annotation.Keep
import com.calverex.android.eventbus.ThingLiveData

/**
 * 空间注册（切换家庭）完成事件
 */
@Keep
interface DeviceSpaceRegisterEvent {
    fun onEvent(): ThingLiveData<Boolean>
}
