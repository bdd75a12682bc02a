/*
 * Replaces SDK singletons with homeId-pinned subclasses through reflection. Every static field of
 * type TuyaHomeRelationCacheManager in that class receives a RewriteHomeRelationCacheManager, and
 * every static o00ooo0O field in the nested OooO0O0 class receives a RewriteSigMeshManager. Any
 * exception stops the remaining replacements and is only printed, so a failure in the first loop
 * skips the second.
 */
package com.ty.industry.base.rewrite

import com.tuya.sdk.bluetooth.o00ooo0O
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager
import java.lang.reflect.Modifier

class ProxySigMeshSubDeviceActiveHelper(private val homeId: Long) {

    fun proxy() {
        try {
            val fields = TuyaHomeRelationCacheManager::class.java.declaredFields
            fields.forEach {
                if (Modifier.isStatic(it.modifiers) && it.type == TuyaHomeRelationCacheManager::class.java) {
                    it.set(null, RewriteHomeRelationCacheManager(homeId))
                }
            }


            val clazz1 = Class.forName("com.tuya.sdk.bluetooth.o00ooo0O\$OooO0O0")
            val fields1 = clazz1.declaredFields
            fields1.forEach {
                if (Modifier.isStatic(it.modifiers) && it.type == o00ooo0O::class.java) {
                    it.isAccessible = true
                    it.set(null, RewriteSigMeshManager(homeId))
                }
            }


        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
