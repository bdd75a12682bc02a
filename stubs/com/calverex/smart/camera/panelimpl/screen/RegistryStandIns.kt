/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.camera.panelimpl.screen

import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.start.AbstractPipeLineRunnable

class ScreenCameraCallLogoutPipLine : AbstractPipeLineRunnable() {
    override fun run() {}
}

class ScreenCameraCallPipeLine : AbstractPipeLineRunnable() {
    override fun run() {}
}

class ThingScreenCameraApp : ModuleApp()
