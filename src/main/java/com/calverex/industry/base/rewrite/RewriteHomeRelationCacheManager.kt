/*
 * Cache manager whose getHomeBean never returns null: it tries the requested home, then the
 * constructor's homeId, then returns a new empty HomeBean.
 */
package com.calverex.industry.base.rewrite

import com.calverex.sdk.home.cache.ThingHomeRelationCacheManager
import com.calverex.smart.home.sdk.bean.HomeBean

class RewriteHomeRelationCacheManager(private val homeId: Long) : ThingHomeRelationCacheManager() {

    override fun getHomeBean(homeId: Long): HomeBean {
        return super.getHomeBean(homeId) ?: super.getHomeBean(this.homeId) ?: HomeBean()
    }
}
