/*
 * Returns the home bean for the given id, otherwise the one for the constructor's homeId,
 * otherwise a new empty HomeBean, so callers never receive null.
 */
package com.ty.industry.base.rewrite

import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager
import com.tuya.smart.home.sdk.bean.HomeBean

class RewriteHomeRelationCacheManager(private val homeId: Long) : TuyaHomeRelationCacheManager() {
    override fun getHomeBean(homeId: Long): HomeBean {
        val homeBean = super.getHomeBean(homeId) ?: super.getHomeBean(this.homeId)
        return homeBean ?: HomeBean()
    }
}
