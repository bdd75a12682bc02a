package com.calverex.smart.plugin.tunisdfmanager.utils

import android.os.Bundle
import com.alibaba.fastjson.JSON

object ConvertUtl {
    /** Each entry becomes a string extra (null values stay out). */
    @JvmStatic
    fun mapToBundle(map: Map<String, Any?>): Bundle = Bundle().apply {
        map.forEach { (k, v) -> if (v != null) putString(k, v as? String ?: JSON.toJSONString(v)) }
    }

    /** Copies the map's entries into the bean's properties of the same names. */
    @JvmStatic
    fun copyProperties(source: Map<String, Any?>, target: Any) {
        val copy = JSON.parseObject(JSON.toJSONString(source), target.javaClass)
        var c: Class<*>? = target.javaClass
        while (c != null && c != Any::class.java) {
            c.declaredFields.filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) && source.containsKey(it.name) }.forEach {
                it.isAccessible = true
                it.set(target, it.get(copy))
            }
            c = c.superclass
        }
    }
}
