/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.panel.newota

import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.service.MicroService

/** Firmware updates need real devices: every device it is asked about has no new version. */
class OTACheckService : com.calverex.smart.panel.ota.service.AbsOTACheckService() {
    override fun x0(context: android.content.Context?, devId: String?, result: com.calverex.smart.panel.ota.api.IOTACheckResult) =
        result.a(mutableListOf(), com.calverex.smart.panel.ota.enums.OTACheckStatusEnum.NO_NEW_VERSION)
}

class OtaCallerService : com.calverex.smart.panel.ota.service.AbsOtaCallerService()

class OtaModuleApp : ModuleApp()
