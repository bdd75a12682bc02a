/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.panel.newota

import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.service.MicroService

class OTACheckService : MicroService()

class OtaCallerService : com.calverex.smart.panel.ota.service.AbsOtaCallerService()

class OtaModuleApp : ModuleApp()
