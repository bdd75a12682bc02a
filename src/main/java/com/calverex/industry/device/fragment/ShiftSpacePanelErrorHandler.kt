package com.calverex.industry.device.fragment

import com.calverex.industry.base.toast.ToastUtil
import com.calverex.smart.uispecs.component.ProgressUtils

class ShiftSpacePanelErrorHandler : Function2<String, String, Unit> {
    /**
     * Only msg is shown; code is never used.
     */
    override fun invoke(code: String, msg: String) {
        ProgressUtils.j()
        ToastUtil.showToast(msg)
    }
}
