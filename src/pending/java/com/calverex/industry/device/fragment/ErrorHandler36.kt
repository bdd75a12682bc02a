package com.calverex.industry.device.fragment

import com.calverex.smart.android.common.utils.L

private fun handleError(
    fragment: DeviceListFragment,
    assetId: String?,
    error: String?
) {
    // Logged only as a warning; activation is still attempted when an activity exists.
    L.w("DeviceListFragment", "getAssetDetail error: $error")
    val activity = fragment.activity
    if (activity != null) {
        fragment.deviceBusinessService?.startDeviceActivation(assetId, activity, DeviceCallback3611())
    }
}
