/*
 * Stand-in for the vendor Kotlin extensions of the framework: service lookup by the class a service serves,
 * the activity behind a context, app resources and dp to px.
 */
@file:JvmName("ServiceKtx")
package com.calverex.smart.common.ktx

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.service.MicroServiceManager
import kotlin.reflect.KClass

fun <T : MicroService> serviceOf(clazz: KClass<T>): T? =
    MicroServiceManager.getInstance().findServiceByInterface<T>(clazz.java.name)

inline fun <reified T : MicroService> serviceOf(): T? = serviceOf(T::class)

fun Context.resolveActivity(): Activity? {
    var c: Context? = this
    while (c is ContextWrapper) {
        if (c is Activity) return c
        c = c.baseContext
    }
    return null
}

@JvmName("resolveActivityOf")
fun resolveActivity(context: Context): Activity? = context.resolveActivity()

fun getResString(res: Int): String = MicroContext.getApplication().getString(res)

fun getResDimen(res: Int): Float = MicroContext.getApplication().resources.getDimension(res)

val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
