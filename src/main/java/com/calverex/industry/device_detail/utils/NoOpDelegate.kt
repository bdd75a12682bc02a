/*
 * Provides one shared InvocationHandler whose invoke does nothing, so every proxy built with it
 * reuses the same instance.
 */
package com.calverex.industry.device_detail.utils

import java.lang.reflect.InvocationHandler

private val noOpHandler: InvocationHandler = InvocationHandler { _, _, _ -> }

/**
 * 返回 InvocationHandler 空方法处理
 */
fun getNoOpHandler(): InvocationHandler {
    return noOpHandler
}
