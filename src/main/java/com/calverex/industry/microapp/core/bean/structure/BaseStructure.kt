/*
 * Shared base for the block structures, carrying a type string and a refresh tag constant.
 */
package com.calverex.industry.microapp.core.bean.structure

open class BaseStructure {
    var type: String? = null

    companion object {
        const val TAG_SAME_REFRESH = "tag_same_refresh"
    }
    /**
     * Equality uses only the runtime class and type, so style and items in subclasses never affect
     * it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BaseStructure

        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type?.hashCode() ?: 0
    }
}
