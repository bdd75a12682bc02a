/*
 * Abstract micro-service contract for the current family. Callers read or switch its home id, and
 * register observers and getters that each have a matching removal method.
 */
package com.calverex.smart.commonbiz.api.family

import com.calverex.smart.api.service.MicroService

abstract class AbsFamilyService : MicroService() {
    abstract fun registerFamilyChangeObserver(observer: OnFamilyChangeObserver)

    abstract fun unregisterFamilyChangeObserver(observer: OnFamilyChangeObserver)

    abstract val currentHomeId: Long

    /**
     * homeName is nullable, so a switch can pass only the id.
     */
    abstract fun shiftCurrentFamily(homeId: Long, homeName: String?)

    abstract fun requestCurrentFamilyInfo(getter: OnCurrentFamilyGetter)

    abstract fun removeCurrentFamilyGetter(getter: OnCurrentFamilyGetter)
}
