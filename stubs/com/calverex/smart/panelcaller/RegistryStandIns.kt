/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.panelcaller

import android.app.Activity
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

class PanelCallerExpandServiceImpl : MicroService()

class PanelCallerServiceImpl : AbsPanelCallerService() {
    override fun goPanel(activity: Activity, device: DeviceBean) {}

    override fun goPanel(activity: Activity, group: GroupBean, relationId: Long) {}

    override fun insertFirstClickDeal(first: Boolean, deal: Any?) {}

    override fun goPanelWithCheckAndTip(activity: Activity?, devId: String) {}
}

class PanelCallerSilentUpdateManager : MicroService()

class RNLinkRouterApp : ModuleApp()
