/*
 * Uses reflection to overwrite static instances in TuyaHomeRelationCacheManager and in the class
 * named by the string below with subclasses from com.ty.industry.base.rewrite that are built
 * around one fixed homeId.
 */
package com.ty.industry.rewrite

import com.tuya.sdk.bluetooth.o00ooo0O
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager
import java.lang.reflect.Modifier

class ProxySigMeshSubDeviceActiveHelper(private val homeId: Long) {

	/**
	 * 通过反射把家庭缓存管理器和sig mesh管理器的静态单例替换为使用固定homeId的重写实现
	 */
	fun proxy() {
		try {
			val fields = TuyaHomeRelationCacheManager::class.java.declaredFields
			for (field in fields) {
				if (Modifier.isStatic(field.modifiers) && field.type == TuyaHomeRelationCacheManager::class.java) {
					field.set(null, com.ty.industry.base.rewrite.RewriteHomeRelationCacheManager(homeId))
				}
			}

			val clazz = Class.forName("com.tuya.sdk.bluetooth.o00ooo0O\$OooO0O0")
			val declaredFields = clazz.declaredFields
			declaredFields.forEach {
				if (Modifier.isStatic(it.modifiers) && it.type == o00ooo0O::class.java) {
					it.isAccessible = true
					it.set(null, com.ty.industry.base.rewrite.RewriteSigMeshManager(homeId))
				}
			}
		} catch (e: Exception) {
			// Any exception, such as a missing class or a refused field access, ends the whole
			// swap; fields replaced before it stay replaced.
			e.printStackTrace()
		}
	}
}
