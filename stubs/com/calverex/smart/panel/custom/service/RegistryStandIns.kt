/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.panel.custom.service

import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.panel.custom.service.api.AbsCustomPanelService

class CustomPanelCallerApp : ModuleApp()

class CustomPanelServiceImpl : AbsCustomPanelService() {
    override fun firstClickDeal(): Any? = null
}
