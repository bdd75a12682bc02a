package com.calverex.industry.device.fragment

import android.text.TextUtils
import com.calverex.industry.middleware.space.bean.AllDeviceBean
import com.calverex.industry.middleware.space.bean.AssetHomeInfoBean
import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.uispecs.component.ProgressUtils

private fun handleSpace(
    fragment: DeviceListFragment,
    assetId: String?,
    deviceId: String?,
    bean: AllDeviceBean,
    data: IMiddlewareSpace
) {
    // Empty permission counts like "all" or "read"; any other value starts device activation
    // instead.
    if (TextUtils.isEmpty(data.permission) || data.permission == "all" || data.permission == "read") {
        ProgressUtils.j()
        val assetHomeInfoBean: AssetHomeInfoBean? = fragment.middlewareSpaceService.findAssetHomeInfo(assetId)
        if (assetHomeInfoBean != null) {
            fragment.openPanelWithShiftSpace(assetHomeInfoBean.homeId.toLong(), deviceId, bean.isGateWay)
        } else {
            // With no home for assetId, falls back to loading the home.
            L.e("DeviceListFragment", "assetHomeInfoBean not found, assetId = $assetId")
            fragment.openPanelWithLoadHome(assetId, deviceId)
        }
    } else {
        val activity = fragment.activity
        // Skipped when the fragment is detached or no service was found.
        if (activity != null) {
            fragment.deviceBusinessService?.startDeviceActivation(deviceId, activity, DeviceCallback3211())
        }
    }
}
