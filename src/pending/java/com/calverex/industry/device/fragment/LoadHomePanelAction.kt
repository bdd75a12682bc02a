package com.calverex.industry.device.fragment

import com.calverex.smart.uispecs.component.ProgressUtils

class LoadHomePanelAction(
    private val fragment: DeviceListFragment,
    private val target: String
) : Function0<Unit> {
    /**
     * ProgressUtils.j() runs first; fragment.activity may already be null when this is invoked.
     */
    override fun invoke() {
        ProgressUtils.j()
        fragment.mViewModel.openPanel(target, fragment.activity)
    }
}
