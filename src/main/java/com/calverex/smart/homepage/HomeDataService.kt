/*
 * Home data microservice that holds LiveData state, lazily looks up the device, family and repo
 * services, and returns a DataApiImpl that reads its visible flag. The family observer, device
 * listener and ready flag are internal so HomeDataLifecycleWrapper can unregister them and reset
 * ready on destroy. Each lazy member is created once on first access and reused afterwards.
 */
package com.calverex.smart.homepage

import androidx.lifecycle.MutableLiveData

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.homepage.api.AbsHomeDataService
import com.calverex.smart.homepage.api.IHomeDataApi
import com.calverex.smart.homepage.repo.api.AbsHomeRepoService
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class HomeDataService : AbsHomeDataService() {

    private val familyName: MutableLiveData<String> = MutableLiveData()
    private val loading = MutableLiveData<Boolean>(false)
    private val title = MutableLiveData<String>()
    private val enabled = MutableLiveData<Boolean>(false)
    internal val visible = MutableLiveData<Boolean>(false)

    /**
     * May be null, which is why the lifecycle wrapper calls it with a safe call.
     */
    internal val deviceService by lazy {
        serviceOf(AbsDeviceDataService::class)
    }

    private val proxy by lazy {
        serviceOf(AbsHomeRepoService::class)?.getHomeDeviceCoreProxy()
    }

    internal val familyService by lazy {
        serviceOf(AbsFamilyService::class)
    }
    private val dynamicDrawableS by lazy { DynamicDrawableServiceInitializer.instance() }

    /**
     * Lazy, so getHomeDataApi returns the same DataApiImpl on every call.
     */
    private val dataApi by lazy { DataApiImpl(this) }

    internal var ready = false

    /**
     * Lazy, so the wrapper unregisters this same instance; each change copies the name into
     * familyName, ignores gid, and setting value needs the main thread.
     */
    internal val observer by lazy {
        OnFamilyChangeObserver { gid, name ->
            familyName.value = name
        }
    }

    internal val listener by lazy {
        HomeDataListener(this)
    }

    override fun getHomeDataApi(): IHomeDataApi {
        return dataApi
    }
}
