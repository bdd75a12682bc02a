package com.calverex.industry.device.fragment

import com.calverex.industry.device.viewmodel.DeviceContainerViewModel

class ActionAddOnSelectCallback(
    private val fragment: DeviceContainerFragment
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Without a selected asset the user is asked to pick one first
        if (fragment.assetId == null) {
            fragment.showAddTipsDialog()
        } else {
            val model: DeviceContainerViewModel = fragment.deviceContainerViewModel
            // The String argument is ignored; the asset id comes from the fragment, already
            // checked non-null above.
            model.goToActivator(
                fragment.requireActivity(),
                fragment.assetId!!
            )
        }
    }
}
