/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.ipc.panelmore

import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.ipc.panel.api.AbsCameraUiService
import com.calverex.smart.ipc.panel.api.ThingCameraSettingConfigBean

class CameraSdcardService : MicroService()

/** The camera panel's settings menu: the items the app hides. */
class CameraUiService : AbsCameraUiService() {
    val hiddenItems = mutableSetOf<String>()

    override fun configCameraSettingCustomItem(items: List<ThingCameraSettingConfigBean>) {
        items.forEach { if (it.isShow) hiddenItems.remove(it.key) else hiddenItems.add(it.key) }
    }
}

class PanelMoreApp : ModuleApp()
