package com.calverex.industry.device.fragment

import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.device.R

class ActionAddErrorToastCallback(
    private val fragment: DeviceContainerFragment
) : () -> Unit {
    override fun invoke() {
        // requireContext throws if the fragment is detached when this runs.
        ToastUtil.showToast(fragment.requireContext().getString(R.string.select_project_tips))
    }
}
