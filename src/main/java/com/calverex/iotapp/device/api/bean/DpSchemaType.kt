/*
 * Lists the schema data types with their wire strings, and maps a string back to its constant
 * through a read-only table built once from values().
 */
package com.calverex.iotapp.device.api.bean

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

enum class DpSchemaType(val value: String) {
    BOOL("bool"), VALUE("value"), ENUM("enum"), STRING("string"), BITMAP(
        "bitmap"
    ),
    RAW("raw"), FILE("file");

    companion object {
        private val ENUM_MAP = ConcurrentHashMap<String, DpSchemaType>().also {
            for (type in values()) {
                it[type.value] = type
            }
        }.let { Collections.unmodifiableMap(it) }

        /**
         * Matches exactly; a string that is not one of the seven values throws
         * IllegalArgumentException.
         */
        fun getEnum(value: String) = ENUM_MAP[value]
            ?: throw IllegalArgumentException("TYDpMode value is illegal")
    }
}
