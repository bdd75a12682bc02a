/*
 * Names the intent extra and result keys used by the device detail screens. Some panel keys are
 * private and exposed only through read-only getters. The result keys and the tip are @JvmField
 * vars, which Java sees as plain static fields and any caller can reassign.
 */
package com.calverex.industry.device_detail.utils

import kotlin.jvm.JvmField

internal object DeviceDetailConstant {

    private val extraPanelMoreTypeKey = "extra_panel_more_type"

    private val extraPanelDevIdKey = "extra_panel_dev_id"

    val intentDevIdKey = "intent_devid"

    private val extraPanelGroupIdKey = "extra_panel_group_id"

    private val extraPanelNameKey = "extra_panel_name"

    val isGroupKey = "extra_is_group"

    @JvmField
    var extraResultChangeTitleKey = "extra_result_change_title"

    @JvmField
    var extraResultNeedExitKey = "extra_result_need_exit"

    val devIdKey get() = extraPanelDevIdKey

    val groupIdKey get() = extraPanelGroupIdKey

    val moreTypeKey get() = extraPanelMoreTypeKey

    val nameKey get() = extraPanelNameKey

    @JvmField
    var notFinishBeforeActivityTip = "not finish before activity"

}
