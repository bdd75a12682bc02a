/*
 * Turns the SDK callback for switching to a backup Wi-Fi into the app's data callback, copying the
 * SDK switch result into the app bean. A null result is reported as success with a default bean.
 * Errors are logged together with the hash and forwarded, with null values becoming empty strings.
 */
package com.calverex.iotapp.device

import com.calverex.iotapp.common.IndustryDataCallBack
import com.calverex.iotapp.device.api.bean.SwitchWifiResultBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean as TySwitchWifiResultBean

class BackupWifiSwitchCallback(
    private val hash: String,
    private val callback: IndustryDataCallBack<SwitchWifiResultBean>
) : IThingDataCallback<TySwitchWifiResultBean> {
    override fun onSuccess(result: TySwitchWifiResultBean?) {
        if (result == null) {
            callback.onSuccess(SwitchWifiResultBean())
        } else {
            // Fields are passed by position with no ssid list: device id, tId, ssid, result code.
            callback.onSuccess(
                SwitchWifiResultBean(
                    result.devId,
                    result.tId,
                    result.ssid,
                    result.resCode
                )
            )
        }
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        L.w(
            "industry_device_WifiBackupManager",
            "switchToBackupWifi(hash:$hash) switchToBackupWifi onError errorCode:$errorCode, errorMessage:$errorMessage"
        )

        callback.onFailure(errorCode ?: "", errorMessage ?: "")
    }
}
