package com.calverex.industry.device.fragment

import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.device.R

class InitViewProjectToastCallback(
    private val fragment: DeviceContainerFragment
) : () -> Unit {
    override fun invoke() {
        // requireContext throws if the fragment is no longer attached here.
        ToastUtil.showToast(fragment.requireContext().getString(R.string.select_project_tips))
    }
}
