/*
 * Maps the short read/write mode strings to enum constants through a read-only lookup map built
 * once from all three constants.
 */
package com.calverex.iotapp.device.api.bean

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * DPS code 对应的读写类型枚举类。
 *
 */
enum class DpMode(val value: String){
    /**
     * 读写型
     */
    RW("rw"),

    /**
     * 只读型
     */
    R("ro"),

    /**
     * 只写型
     */
    W("wr");

    companion object {
        private val ENUM_MAP = ConcurrentHashMap<String, DpMode>().apply {
            for (item in DpMode.values()) {
                put(item.value, item)
            }
        }.let { Collections.unmodifiableMap(it) }

        // 根据枚举类Value获取对应的枚举类
        fun getEnum(value: String): DpMode {
            // Unknown strings, for example "xx", throw IllegalArgumentException rather than
            // returning null.
            return ENUM_MAP.entries.find { entry ->
                entry.key == value
            }?.value ?: throw IllegalArgumentException("TYDpMode value is illegal")
        }
    }
}
