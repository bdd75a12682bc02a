/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on, but the panel caller shows
 * which device it was asked to open.
 */
package com.calverex.smart.panelcaller

import android.app.Activity
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

class PanelCallerExpandServiceImpl : MicroService()

/** The device panels are the vendor's: the stand-in shows which device it was asked to open. */
class PanelCallerServiceImpl : AbsPanelCallerService() {
    override fun goPanel(activity: Activity, device: DeviceBean) = show(activity, device.name ?: device.devId)

    override fun goPanel(activity: Activity, group: GroupBean, relationId: Long) {}

    override fun insertFirstClickDeal(first: Boolean, deal: Any?) {}

    override fun goPanelWithCheckAndTip(activity: Activity?, devId: String) {
        if (activity != null) show(activity, ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.name ?: devId)
    }

    private fun show(activity: Activity, device: String) =
        android.widget.Toast.makeText(activity, "Panel: $device", android.widget.Toast.LENGTH_SHORT).show()
}

class PanelCallerSilentUpdateManager : MicroService()

class RNLinkRouterApp : ModuleApp()
