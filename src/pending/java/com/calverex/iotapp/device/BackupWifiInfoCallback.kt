/*
 * Turns the SDK callback for setting the backup Wi-Fi list into the app's own data callback,
 * converting the SDK result bean into the app bean. A null result still counts as success and is
 * reported with a default-constructed bean. On error, the code logs a warning that includes the
 * submitted list, then forwards the failure. A null code or message is replaced with an empty
 * string.
 */
package com.calverex.iotapp.device

import com.calverex.iotapp.common.IndustryDataCallBack
import com.calverex.iotapp.device.api.bean.BackupWifiInfoBean
import com.calverex.iotapp.device.api.bean.BackupWifiResultBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean as TyBackupWifiResultBean

class BackupWifiInfoCallback(
    private val backupWifiInfoList: List<BackupWifiInfoBean>,
    private val callback: IndustryDataCallBack<BackupWifiResultBean>
) : IThingDataCallback<TyBackupWifiResultBean> {
    override fun onSuccess(result: TyBackupWifiResultBean?) {
        if (result == null) {
            callback.onSuccess(BackupWifiResultBean())
        } else {
            // Fields are passed by position: device id, tId, ssid, result code and ssid list.
            // Their order must match the app bean's constructor.
            callback.onSuccess(
                BackupWifiResultBean(
                    result.devId,
                    result.tId,
                    result.ssid,
                    result.resCode,
                    result.ssidList
                )
            )
        }
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        L.w(
            "industry_device_WifiBackupManager",
            "setBackupWifiInfoList(backupWifiInfoList:$backupWifiInfoList) setBackupWifiList onError errorCode:$errorCode, errorMessage:$errorMessage"
        )

        callback.onFailure(errorCode ?: "", errorMessage ?: "")
    }
}
