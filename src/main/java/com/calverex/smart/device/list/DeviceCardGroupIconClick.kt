/*
 * Logic block for the group-icon hint that exposes one click listener, also used by
 * DeviceCardGroupIconClickSpan, which hands the current device list and the clicked view's
 * activity to the cloud-connect flow.
 */
package com.calverex.smart.device.list

import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.activator.activation.ui.ActivatorConnectCloudManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ext.contextToActivity
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.homepage.api.BaseLogicBlockEx

internal class DeviceCardGroupIconClick(lifecycleOwner: LifecycleOwner) :
    BaseLogicBlockEx(lifecycleOwner, "device_card_group_icon_click") {
    private var popupWindow: PopupWindow? = null

    /**
     * The listener is built on first access, so every caller gets the same instance.
     */
    internal val hintClickListener by lazy {
        View.OnClickListener { view ->
            serviceOf(AbsDeviceDataService::class)?.getDeviceDataApi()?.getDeviceList()?.let {
                ActivatorConnectCloudManager.connectCloud(view.context.contextToActivity(), it) { }
            }
            popupWindow?.dismiss()
        }
    }
}
