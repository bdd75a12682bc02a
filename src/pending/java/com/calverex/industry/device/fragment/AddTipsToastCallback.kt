package com.calverex.industry.device.fragment

import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.device.R

class AddTipsToastCallback(
    private val fragment: DeviceContainerFragment
) : () -> Unit {
    override fun invoke() {
        // requireContext throws when the fragment is detached at call time.
        ToastUtil.showToast(fragment.requireContext().getString(R.string.select_project_tips))
    }
}
