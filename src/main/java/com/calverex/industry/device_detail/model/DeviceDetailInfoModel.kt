/*
 * Keeps the current device id, group id and intent as process-wide mutable state, which clear()
 * resets to its defaults; the red dot check reads through RedDotVisibleHelper.
 */
package com.calverex.industry.device_detail.model

import android.content.Intent
import com.calverex.smart.panel.utils.RedDotVisibleHelper

object DeviceDetailInfoModel {

    var devId: String? = ""

    var groupId: Long? = -1L

    var intent: Intent? = null

    fun clear() {
        devId = ""
        groupId = -1
        intent = null
    }

    /**
     * 获取红点当前状态
     */
    fun getRedDotCurrentState(devId: String): Boolean {
        // Sets the helper's device id first, so the visibility read next applies to this device.
        RedDotVisibleHelper.updateDevId(devId)
        return RedDotVisibleHelper.isRedDotVisible()
    }
}
