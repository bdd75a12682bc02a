package com.calverex.smart.commonbiz.api.family

import com.calverex.smart.home.sdk.api.IThingHomeManager
import com.calverex.smart.home.sdk.bean.HomeBean

/**
 * Provides access to home-related data operations
 */
interface IHomeProxy {

    /**
     * Nullable, so callers must handle a missing cached home list.
     */
    fun getHomeListCache(): List<HomeBean>?

    fun getHomeManager(): IThingHomeManager

}
