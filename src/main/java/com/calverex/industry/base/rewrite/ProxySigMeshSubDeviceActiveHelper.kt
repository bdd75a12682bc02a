/*
 * Uses reflection to replace each static field of the SDK cache manager class whose declared type
 * is exactly that class with a RewriteHomeRelationCacheManager bound to homeId. Any reflection
 * failure is printed and ignored, leaving the fields unchanged.
 */
package com.calverex.industry.base.rewrite

import com.calverex.sdk.home.cache.ThingHomeRelationCacheManager
import java.lang.reflect.Modifier

class ProxySigMeshSubDeviceActiveHelper(private val homeId: Long) {

    fun replaceHomeRelationCacheManager() {
        try {
            val fields = ThingHomeRelationCacheManager::class.java.declaredFields
            fields.forEach {
                if (Modifier.isStatic(it.modifiers) && it.type == ThingHomeRelationCacheManager::class.java) {
                    it.isAccessible = true
                    it.set(null, RewriteHomeRelationCacheManager(homeId))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
