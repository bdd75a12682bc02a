/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.commonbiz

import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.api.start.AbstractPipeLineRunnable

class DeviceLogoutPipeLine : AbstractPipeLineRunnable() {
    override fun run() {}
}

class DeviceServiceImpl : AbsDeviceService() {
    override fun onFamilyShift(familyId: Long) {}
}
