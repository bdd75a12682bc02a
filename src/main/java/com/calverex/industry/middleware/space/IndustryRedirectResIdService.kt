/*
 * Redirects a string resource id by returning whatever MiddlewareSpaceStrRes.mapStringRes gives
 * for it, as the override of AbsRedirectResIdService.redirectResId.
 */
package com.calverex.industry.middleware.space

import com.calverex.industry.middleware.space.manager.MiddlewareSpaceStrRes
import com.calverex.smart.dynamic.string.api.AbsRedirectResIdService
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class IndustryRedirectResIdService : AbsRedirectResIdService() {
    override fun redirectResId(stringResId: Int): Int {
        return MiddlewareSpaceStrRes.mapStringRes(stringResId)
    }
}
