package com.calverex.industry.base.rewrite

import com.calverex.smart.home.sdk.api.IThingHomeDataManager
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/** Proxy handler of RewriteThingHomePlugin's data manager: each call goes on to the SDK's manager. */
class RewiteIThingHomeDataManager(private val target: IThingHomeDataManager) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? =
        try {
            method.invoke(target, *(args ?: arrayOf()))
        } catch (e: InvocationTargetException) {
            throw e.targetException ?: e
        }
}
