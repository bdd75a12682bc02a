package com.calverex.industry.device.rewrite

import android.app.Activity
import com.calverex.smart.activator.home.entrance.devicelist.DeviceListQuitHelper

/**
 * Leaving the activator's device list goes back to the device tab, which opened it.
 */
class InterceptActivatorLaunchLogic : DeviceListQuitHelper.QuitLogic {
    override fun quit(activity: Activity) {
        activity.finish()
    }
}
