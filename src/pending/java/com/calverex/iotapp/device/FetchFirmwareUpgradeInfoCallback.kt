/*
 * Turns the SDK's list of firmware upgrade beans into the app's FirmwareUpgradeInfo list and
 * delivers it. A failure is logged and passed on with null code and message replaced by empty
 * strings, leaving the code as a string.
 */
package com.calverex.iotapp.device

import com.calverex.iotapp.common.IndustryDataCallBack
import com.calverex.iotapp.device.api.bean.FirmwareUpgradeInfo
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.sdk.api.IGetOtaInfoCallback

class FetchFirmwareUpgradeInfoCallback(private val callback: IndustryDataCallBack<List<FirmwareUpgradeInfo>>) : IGetOtaInfoCallback {
    override fun onFailure(code: String?, error: String?) {
        L.w("industry_device_DeviceOtaManager", "fetchFirmwareUpgradeInfo() getFirmwareUpgradeInfo onFailure code:$code, error:$error")
        callback.onFailure(code ?: "", error ?: "")
    }

    override fun onSuccess(upgradeInfoBeans: MutableList<UpgradeInfoBean>?) {
        // A null list from the SDK yields an empty list on the success path, not a failure.
        val fwus = mutableListOf<FirmwareUpgradeInfo>()
        // Each bean maps to one entry in the same order. The arguments are positional, so their
        // order must match the FirmwareUpgradeInfo constructor. The upgrade mode is passed as its
        // mode value, not as the enum.
        upgradeInfoBeans?.forEach {
            fwus.add(
                FirmwareUpgradeInfo(
                    it.desc,
                    it.upgradeStatus,
                    it.version,
                    it.currentVersion,
                    it.timeout,
                    it.upgradeType,
                    it.type,
                    it.typeDesc,
                    it.lastUpgradeTime,
                    it.firmwareDeployTime,
                    it.fileSize,
                    it.controlType,
                    it.upgradingDesc,
                    it.downloadingDesc,
                    it.remind,
                    it.canUpgrade,
                    it.devType,
                    it.waitingDesc,
                    it.upgradeMode.mode
                )
            )
        }
        callback.onSuccess(fwus)
    }
}
