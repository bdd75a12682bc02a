package com.calverex.industry.device.fragment

class InitViewOpenProjectDialogCallback(
    private val fragment: DeviceContainerFragment
) : (String) -> Unit {
    /**
     * The String argument is unused; the project dialog always opens.
     */
    override fun invoke(it: String) {
        fragment.openSelectProjectDialog()
    }
}
