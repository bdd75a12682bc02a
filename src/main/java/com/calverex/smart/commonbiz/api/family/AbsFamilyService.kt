package com.calverex.smart.commonbiz.api.family

import com.calverex.smart.api.service.MicroService

abstract class AbsFamilyService : MicroService() {
    abstract fun registerFamilyChangeObserver(observer: OnFamilyChangeObserver)

    abstract fun unregisterFamilyChangeObserver(observer: OnFamilyChangeObserver)
}
