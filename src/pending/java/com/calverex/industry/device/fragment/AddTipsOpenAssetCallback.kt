package com.calverex.industry.device.fragment

class AddTipsOpenAssetCallback(
    private val fragment: DeviceContainerFragment
) : (String) -> Unit {
    /**
     * The String argument is ignored; the asset selection dialog opens.
     */
    override fun invoke(it: String) {
        fragment.openSelectAssetDialog()
    }
}
