/*
 * Wraps the home plugin, fetched lazily from PluginManager on first use, and keeps one current
 * home plus its patch object for the id last passed to switchHome. Callers switch to a home before
 * reading getCurrentHome; destroyCurrentHome and clearPatchInfo tear that state down, and the
 * other getters pass straight through to plugin instances.
 */
package com.calverex.smart.commonbiz.family.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.api.family.IHomeProxy
import com.calverex.smart.home.sdk.api.IThingHome
import com.calverex.smart.home.sdk.api.IThingHomeDataManager
import com.calverex.smart.home.sdk.api.IThingHomeManager
import com.calverex.smart.home.sdk.api.IThingHomeMember
import com.calverex.smart.home.sdk.api.IThingHomePatch
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.interior.api.IThingHomePlugin

/**
 * Implementation of the HomeProxy interface backed by the home plugin
 */
class HomeProxyImpl : IHomeProxy {

    /**
     * Starts at 0, so a fresh proxy asked for home 0 still builds instances because currentHome is
     * null.
     */
    private var homeId: Long = 0
    private var currentHome: IThingHome? = null
    private var homePatch: IThingHomePatch? = null
    private val homePlugin : IThingHomePlugin by lazy {
        PluginManager.service<IThingHomePlugin>(IThingHomePlugin::class.java)
    }
    override fun getHomeListCache(): List<HomeBean>? {
        return homePlugin.cacheInstance.homeListLocalCache
    }

    override fun getHomeManager(): IThingHomeManager {
        return homePlugin.homeManagerInstance
    }

    /**
     * Destroys both instances but nulls only currentHome, so the next switchHome rebuilds even for
     * the same id.
     */
    fun destroyCurrentHome() {
        currentHome?.onDestroy()
        homePatch?.onDestroy()
        currentHome = null
        L.i("HomeProxyImpl", "no need create new instance  ")
    }

    /**
     * Clears the patch before destroying the plugin itself; homeId and the held instances are left
     * as they are.
     */
    fun clearPatchInfo() {
        L.i("HomeProxyImpl", "clearPatchInfoho me:" + this.homeId)
        this.homePatch?.clear()
        homePlugin.onDestroy()
    }

    fun switchHome(homeId: Long) {
        // Reuse requires the same id and both instances; e.g. switchHome(5) twice creates
        // instances once, while a changed id replaces both.
        if (homeId == this.homeId && currentHome != null && homePatch != null) {
            L.i("HomeProxyImpl", "no need create new instance  ")
            return
        }
        this.homeId = homeId
        this.currentHome = createHome(homeId)
        this.homePatch = homePlugin.newHomePatchInstance(this.homeId)
        L.i("HomeProxyImpl", "create new instance for current home:" + this.homeId)
    }

    fun getCurrentHome(): IThingHome? {
        return currentHome
    }

    fun getHomeBean2(homeId : Long): HomeBean? {
        return getHomeDataManager().getHomeBean(homeId)
    }


    fun getHomeDataManager(): IThingHomeDataManager {
        return homePlugin.dataInstance
    }

    fun getHomeMember(): IThingHomeMember {
        return homePlugin.memberInstance
    }

    fun getOrCreateHome(homeId: Long): IThingHome {
        // A home built for a different id is returned but not stored, so currentHome and homeId
        // stay unchanged.
        if (homeId == this.homeId && currentHome != null) {
            return currentHome as IThingHome
        }
        StringBuilder().append("create new thing home for id ")
            .append(homeId).append(", current:")
            .append((homeId == this.homeId))
        return createHome(homeId)
    }

    fun hasHomeCache(homeId: Long): Boolean {
        return getHomeDataManager().hasHomeCacheData(homeId)
    }

    fun createHome(homeId: Long): IThingHome {
        return homePlugin.newHomeInstance(homeId)
    }
}
