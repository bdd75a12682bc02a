package com.calverex.industry.device.fragment

import com.calverex.industry.base.toast.ToastUtil
import com.calverex.smart.uispecs.component.ProgressUtils

class LoadHomePanelErrorHandler : Function2<String, String, Unit> {
    /**
     * code is ignored; only msg reaches the user as a toast.
     */
    override fun invoke(code: String, msg: String) {
        ProgressUtils.j()
        ToastUtil.showToast(msg)
    }
}
