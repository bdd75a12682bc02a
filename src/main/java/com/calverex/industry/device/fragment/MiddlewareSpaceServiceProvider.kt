package com.calverex.industry.device.fragment

import com.calverex.industry.middleware.space.AbsMiddlewareSpaceService
import com.calverex.smart.api.MicroContext

/**
 * Convenience accessor for the shared [AbsMiddlewareSpaceService].
 */
private val middlewareSpaceService: AbsMiddlewareSpaceService? by lazy {
    // Looked up once; a null result stays cached and is not looked up again.
    MicroContext.a(AbsMiddlewareSpaceService::class.java.name) as AbsMiddlewareSpaceService?
}
