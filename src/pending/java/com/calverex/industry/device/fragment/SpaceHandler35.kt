package com.calverex.industry.device.fragment

import android.text.TextUtils
import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.smart.uispecs.component.ProgressUtils

private fun handleSpace(
    fragment: DeviceListFragment,
    assetId: String?,
    deviceId: String?,
    data: IMiddlewareSpace
) {
    // Empty, "all" or "read" permission opens the panel; other values start activation.
    if (TextUtils.isEmpty(data.permission) || data.permission == "all" || data.permission == "read") {
        ProgressUtils.j()
        fragment.openPanelWithLoadHome(assetId, deviceId)
    } else {
        val activity = fragment.activity
        // Nothing happens if detached or the service is null.
        if (activity != null) {
            fragment.deviceBusinessService?.startDeviceActivation(deviceId, activity, DeviceCallback3511())
        }
    }
}
