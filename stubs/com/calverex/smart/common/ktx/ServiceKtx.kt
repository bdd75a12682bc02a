/* Stand-in for the vendor Kotlin extensions of the framework: service lookup by the class a service serves. */
@file:JvmName("ServiceKtx")
package com.calverex.smart.common.ktx

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.service.MicroServiceManager
import kotlin.reflect.KClass

fun <T : MicroService> serviceOf(clazz: KClass<T>): T? =
    MicroServiceManager.getInstance().findServiceByInterface<T>(clazz.java.name)

inline fun <reified T : MicroService> serviceOf(): T? = serviceOf(T::class)
