package com.calverex.industry.device.fragment

import com.calverex.smart.uispecs.component.ProgressUtils

class ShiftSpacePanelAction(
    private val fragment: DeviceListFragment,
    private val target: String
) : Function0<Unit> {
    /**
     * Same steps as LoadHomePanelAction; target goes to openPanel unchanged.
     */
    override fun invoke() {
        ProgressUtils.j()
        fragment.mViewModel.openPanel(target, fragment.activity)
    }
}
