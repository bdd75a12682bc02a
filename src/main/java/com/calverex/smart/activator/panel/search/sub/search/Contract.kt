/*
 * Declares the model, view and presenter roles of the gateway sub-device search screen. The model
 * fetches supported-device data for a gateway, and the view draws found devices, timeouts and
 * errors.
 */
package com.calverex.smart.activator.panel.search.sub.search

import android.graphics.Rect
import com.calverex.smart.activator.panel.search.sub.bean.DeviceSupportBean
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback

interface Contract {
    interface Model {
        fun getDevicePidSupport(gatewayId: String, callback: IThingResultCallback<ArrayList<DeviceSupportBean>>)
    }

    interface View {
        fun showScannedDevice(configBean: DeviceScanConfigBean, rect: Rect?, totalSize: Int)
        fun onScanStart()
        fun showTimeoutPopup()
        fun showErrorDialog(errMsg: String)
    }

    interface Presenter {
    }
}
