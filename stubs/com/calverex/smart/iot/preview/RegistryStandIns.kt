/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.iot.preview

import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.start.AbstractPipeLineRunnable

class HomePreviewServiceImpl : MicroService()

class IoTPreviewApp : ModuleApp()

class IoTPreviewPipeline : AbstractPipeLineRunnable() {
    override fun run() {}
}

class MallCardConfigServiceImpl : MicroService()
