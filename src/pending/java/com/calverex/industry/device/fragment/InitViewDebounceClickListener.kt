package com.calverex.industry.device.fragment

import android.view.View
import com.calverex.industry.base.util.ClickUtils

class InitViewDebounceClickListener(
    private val isProjectSelect: Boolean,
    private val fragment: DeviceContainerFragment
) : ClickUtils.OnDebouncingClickListener() {
    override fun onDebouncingClick(v: View?) {
        // When true, selectProject receives both outcomes as callbacks; when false, the project
        // dialog opens directly.
        if (isProjectSelect) {
            fragment.selectProjectViewModel.selectProject(
                InitViewOpenProjectDialogCallback(fragment),
                InitViewProjectToastCallback(fragment)
            )
        } else {
            fragment.openSelectProjectDialog()
        }
    }
}
