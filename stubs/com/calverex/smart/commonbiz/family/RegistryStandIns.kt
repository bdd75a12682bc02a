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
    private val observers = LinkedHashSet<OnFamilyChangeObserver>()

    override fun registerFamilyChangeObserver(observer: OnFamilyChangeObserver) {
        observers.add(observer)
    }

    override fun unregisterFamilyChangeObserver(observer: OnFamilyChangeObserver) {
        observers.remove(observer)
    }

    override var currentHomeId = 0L
    private var currentHomeName: String? = null

    /** Keeps the family switched to; the current family is what later calls are told. */
    override fun shiftCurrentFamily(homeId: Long, homeName: String?) {
        val changed = homeId != currentHomeId
        currentHomeId = homeId
        currentHomeName = homeName
        if (changed) observers.toList().forEach { it.onFamilyChanged(homeId, homeName) }
    }

    override fun requestCurrentFamilyInfo(getter: OnCurrentFamilyGetter) {
        getter.onCurrentFamilyInfoGet(currentHomeId, currentHomeName)
    }

    /** Getters are answered at once and never kept, so there is nothing to drop. */
    override fun removeCurrentFamilyGetter(getter: OnCurrentFamilyGetter) {}
}
