/*
 * Subclasses the SDK home cache so that getHomeBean falls back to the constructor's homeId when
 * the requested id yields null.
 */
package com.ty.industry.rewrite

import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager
import com.tuya.smart.home.sdk.bean.HomeBean

/**
 * 查不到对应家庭时退回到固定homeId的家庭
 */
class RewriteHomeRelationCacheManager(private val homeId: Long) : TuyaHomeRelationCacheManager() {
	override fun getHomeBean(id: Long): HomeBean = super.getHomeBean(id) ?: super.getHomeBean(homeId)
}
