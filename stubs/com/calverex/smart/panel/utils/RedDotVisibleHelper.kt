/* Stand-in for the vendor panel's red-dot helper: a device shows the dot while a firmware upgrade waits for it. */
package com.calverex.smart.panel.utils

import com.calverex.smart.home.sdk.ThingHomeSdk

object RedDotVisibleHelper {
    private var devId: String = ""
    private var visible = false

    fun updateDevId(devId: String) {
        this.devId = devId
    }

    /** Asks the device's firmware state; an upgrade that waits shows the dot. */
    fun updateRedDotVisible(devId: String) {
        updateDevId(devId)
        ThingHomeSdk.newOTAInstance(devId).getOtaInfo(object : com.calverex.smart.sdk.api.IGetOtaInfoCallback {
            override fun onSuccess(upgradeInfoBeans: List<com.calverex.smart.android.device.bean.UpgradeInfoBean>?) {
                visible = upgradeInfoBeans?.any { it.upgradeStatus != 0 } == true
            }

            override fun onFailure(code: String?, error: String?) {
                visible = false
            }
        })
    }

    fun isRedDotVisible(): Boolean = visible
}
