package com.calverex.industry.device.fragment

import com.calverex.smart.android.common.utils.L

private fun handleError(
    fragment: DeviceListFragment,
    assetId: String?,
    error: String?
) {
    L.w("DeviceListFragment", "getAssetDetail error: $error")
    val activity = fragment.activity
    if (activity != null) {
        // Activation still starts after the failure, provided an activity is attached.
        fragment.deviceBusinessService?.startDeviceActivation(assetId, activity, DeviceCallback3311())
    }
}
