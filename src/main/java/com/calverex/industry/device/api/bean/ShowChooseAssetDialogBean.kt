/*
 * Settings for the asset-choice dialog. Every field is mutable and starts as null or false.
 */
package com.calverex.industry.device.api.bean

import com.calverex.industry.device.api.IIndustryDeviceDataCallback

/**
 * 选择资产弹窗的参数
 */
class ShowChooseAssetDialogBean {
    var deviceCount: Int? = null
    var title: String? = null
    var isShowAssetManageEntrance: Boolean = false
    var isShowCustomAssetManagePage: Boolean = false
    @JvmField
    var viewType: String? = null
    var openCustomAssetManagePageListener: IIndustryDeviceDataCallback<String>? = null

    fun setViewType(viewType: String?) {
        this.viewType = viewType
    }
}
