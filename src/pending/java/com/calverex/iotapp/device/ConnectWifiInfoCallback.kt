/*
 * Turns the SDK callback that reports the device's current Wi-Fi into the app's data callback,
 * copying the connection details field by field. Errors are logged and then forwarded, with a null
 * code or message sent as an empty string.
 */
package com.calverex.iotapp.device

import com.calverex.iotapp.common.IndustryDataCallBack
import com.calverex.iotapp.device.api.bean.ConnectWifiInfoBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean

class ConnectWifiInfoCallback(private val callback: IndustryDataCallBack<ConnectWifiInfoBean>) :
    IThingDataCallback<CurrentWifiInfoBean> {
    override fun onSuccess(result: CurrentWifiInfoBean?) {
        // Created before the null check, so a null result still reaches onSuccess as a bean with
        // default fields.
        val resultBean = ConnectWifiInfoBean()
        if (result != null) {
            // Copies tId, device id, version, hash, network, signal and ssid. Any other fields
            // keep their defaults.
            resultBean.tId = result.tId
            resultBean.devId = result.devId
            resultBean.version = result.version
            resultBean.hash = result.hash
            resultBean.network = result.network
            resultBean.signal = result.signal
            resultBean.ssid = result.ssid
        }
        callback.onSuccess(resultBean)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        L.w(
            "industry_device_WifiBackupManager",
            "getConnectWifiInfo() getCurrentWifiInfo onError errorCode:$errorCode, errorMessage:$errorMessage"
        )
        callback.onFailure(errorCode ?: "", errorMessage ?: "")
    }
}
