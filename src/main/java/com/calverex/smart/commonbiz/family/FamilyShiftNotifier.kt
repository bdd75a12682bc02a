/*
 * Relays family changes to the device service's onFamilyShift by id, ignoring the name; a missing
 * service means no call.
 */
package com.calverex.smart.commonbiz.family

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver

class FamilyShiftNotifier : OnFamilyChangeObserver {

    override fun onFamilyChanged(familyId: Long, familyName: String?) {
        serviceOf(AbsDeviceService::class)?.onFamilyShift(familyId)
    }
}
