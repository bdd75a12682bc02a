package com.calverex.industry.device.fragment

import com.calverex.industry.middleware.space.bean.AllDeviceBean

class OnChooseAction(
    private val fragment: DeviceListFragment,
    private val bean: AllDeviceBean
) : Function0<Unit> {
    /**
     * Passes the bean captured at construction, not a later lookup.
     */
    override fun invoke() {
        fragment.onDeviceChosen(bean)
    }
}
