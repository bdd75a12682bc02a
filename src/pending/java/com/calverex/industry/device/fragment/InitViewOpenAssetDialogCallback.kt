package com.calverex.industry.device.fragment

class InitViewOpenAssetDialogCallback(
    private val fragment: DeviceContainerFragment
) : (String) -> Unit {
    /**
     * The String argument is ignored; only the asset dialog opens.
     */
    override fun invoke(it: String) {
        fragment.openSelectAssetDialog()
    }
}
