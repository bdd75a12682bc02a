/* Stand-in for the home-security base kit's device helper: the current family's home with its devices. */
package com.calverex.smart.homearmed.base.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback

object DeviceUtils {
    /** Answers the current home; a home that cannot be read answers as one without devices. */
    @JvmStatic
    fun requestCurrentHome(callback: (HomeBean) -> Unit) {
        val homeId = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)?.currentHomeId ?: 0L
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) = callback(bean)

            override fun onError(errorCode: String, errorMsg: String) = callback(HomeBean().apply { setHomeId(homeId) })
        })
    }
}
