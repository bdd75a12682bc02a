package com.calverex.smart.commonbiz.api

import com.calverex.smart.api.service.MicroService

abstract class AbsDeviceService : MicroService() {
    abstract fun onFamilyShift(familyId: Long)

    /** A device was removed from the current family. */
    open fun onDeviceRemoved(devId: String) {}
}
