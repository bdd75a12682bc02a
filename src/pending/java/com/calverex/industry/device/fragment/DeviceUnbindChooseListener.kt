package com.calverex.industry.device.fragment

import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.device.R
import com.calverex.industry.device.util.proceedIfPermitted
import com.calverex.industry.middleware.space.bean.AllDeviceBean
import com.calverex.industry.permissions.api.bean.UserPermissionsEnum
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/**
 * Handles the device options dialog; only the first option does anything.
 */
class DeviceUnbindChooseListener(private val bean: AllDeviceBean, private val fragment: DeviceListFragment) :
    FamilyDialogUtils.SingleChooseListener {
    override fun a() {
    }

    override fun b(index: Int) {
        if (index == 0) {
            // Without "all" permission only a toast is shown and the unbind permission check never
            // runs.
            if (bean.permission != "all") {
                ToastUtil.showResToast(R.string.r)
            } else {
                proceedIfPermitted(UserPermissionsEnum.DEVICE_UNBIND.code, UnbindDeviceAction(fragment, bean))
            }
        }
    }
}
