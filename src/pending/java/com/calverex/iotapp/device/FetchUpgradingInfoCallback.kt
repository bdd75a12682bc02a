/*
 * Converts the SDK's upgrade progress result into the app's DeviceUpgradeStatusBean. A failure is
 * logged and passed on with its string code; a success is copied field by field into the app bean.
 */
package com.calverex.iotapp.device

import com.calverex.iotapp.common.IndustryDataCallBack
import com.calverex.iotapp.common.tools.toIntOrUnknown
import com.calverex.iotapp.device.api.bean.DeviceUpgradeStatusBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.sdk.api.IOtaProgressCallback

class FetchUpgradingInfoCallback(private val callback: IndustryDataCallBack<DeviceUpgradeStatusBean>) : IOtaProgressCallback {
    override fun onFailure(code: String?, error: String?) {
        L.w("industry_device_DeviceOtaManager", "fetchUpgradingInfo() getUpgradeProgress onFailure code:$code, error:$error")
        callback.onFailure(code ?: "", error ?: "")
    }

    override fun onSuccess(upgradeStatusBean: ThingDevUpgradeStatusBean?) {
        // A null result still counts as success and delivers a default-constructed bean instead of
        // an error.
        if (upgradeStatusBean == null) {
            callback.onSuccess(DeviceUpgradeStatusBean())
        } else {
            // Both the status and the upgrade mode are unwrapped to their plain values. The string
            // error code is turned into an int by toIntOrUnknown, while the failure path above
            // keeps its code as a string.
            callback.onSuccess(
                DeviceUpgradeStatusBean(
                    upgradeStatusBean.devId,
                    upgradeStatusBean.firmwareType,
                    upgradeStatusBean.statusText,
                    upgradeStatusBean.statusTitle,
                    upgradeStatusBean.progress,
                    upgradeStatusBean.status.status,
                    upgradeStatusBean.upgradeModelEnum.mode,
                    upgradeStatusBean.errorCode.toIntOrUnknown(),
                    upgradeStatusBean.errorMsg
                )
            )
        }
    }
}
