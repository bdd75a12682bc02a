/* Stand-in for the vendor panel caller contract: opens the control panel of a device or a group. */
package com.calverex.smart.panelcaller.api

import android.app.Activity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

abstract class AbsPanelCallerService : MicroService() {
    abstract fun goPanel(activity: Activity, device: DeviceBean)

    abstract fun goPanel(activity: Activity, group: GroupBean, relationId: Long)

    abstract fun insertFirstClickDeal(first: Boolean, deal: Any?)

    abstract fun goPanelWithCheckAndTip(activity: Activity?, devId: String)

    /** With the tip shown when the panel can't open. */
    open fun goPanelWithCheckAndTip(activity: Activity?, devId: String, tipRes: Int) = goPanelWithCheckAndTip(activity, devId)

    /** With the panel's arguments; immediate opens it without the launch animation. */
    open fun goPanel(activity: Activity, device: DeviceBean, args: android.os.Bundle?, extra: Any?, immediate: Boolean) =
        goPanel(activity, device)
}
