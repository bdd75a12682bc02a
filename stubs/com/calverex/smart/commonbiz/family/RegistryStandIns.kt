/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.commonbiz.family

import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.api.start.AbstractPipeLineRunnable

class FamilyLoginPipeline : AbstractPipeLineRunnable() {
    override fun run() {}
}

class FamilyLogoutPipeline : AbstractPipeLineRunnable() {
    override fun run() {}
}

class FamilyManagerPipeline : AbstractPipeLineRunnable() {
    override fun run() {}
}

class FamilyManagerService : AbsFamilyService() {
    override fun registerFamilyChangeObserver(observer: OnFamilyChangeObserver) {}

    override fun unregisterFamilyChangeObserver(observer: OnFamilyChangeObserver) {}

    override var currentHomeId = 0L
    private var currentHomeName: String? = null

    /** Keeps the family switched to; the current family is what later calls are told. */
    override fun shiftCurrentFamily(homeId: Long, homeName: String?) {
        currentHomeId = homeId
        currentHomeName = homeName
    }

    override fun requestCurrentFamilyInfo(getter: OnCurrentFamilyGetter) {
        getter.onCurrentFamilyInfoGet(currentHomeId, currentHomeName)
    }
}
