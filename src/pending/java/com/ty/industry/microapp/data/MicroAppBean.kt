/*
 * Holds one micro-app entry decoded from JSON: ids, English and Chinese names, a path, an optional
 * icon and a ratio. Every property has a default, so the generated adapter can build a bean when
 * keys are missing. equals and hashCode both use all eight properties, so beans that are equal
 * also hash the same.
 */
package com.ty.industry.microapp.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MicroAppBean(
    val entryId: String = "",
    val entryNameEn: String = "",
    val entryNameZh: String = "",
    val entryPath: String = "",
    val icon: String? = null,
    val oemMicroAppId: String = "",
    val ratio: Float = -1F,
    val universalId: String = ""
) {
    /**
     * Compares all eight properties in turn and returns false at the first difference, so two
     * beans are equal only when every field matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and any other class before the cast below, so the cast cannot fail.
        if (javaClass != other?.javaClass) return false

        other as MicroAppBean

        if (entryId != other.entryId) return false
        if (entryNameEn != other.entryNameEn) return false
        if (entryNameZh != other.entryNameZh) return false
        if (entryPath != other.entryPath) return false
        if (icon != other.icon) return false
        if (oemMicroAppId != other.oemMicroAppId) return false
        if (ratio != other.ratio) return false
        if (universalId != other.universalId) return false

        return true
    }

    /**
     * Folds the same eight properties with the factor 31; a null icon adds 0, so beans that
     * compare equal give the same hash.
     */
    override fun hashCode(): Int {
        var result = entryId.hashCode()
        result = 31 * result + entryNameEn.hashCode()
        result = 31 * result + entryNameZh.hashCode()
        result = 31 * result + entryPath.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + oemMicroAppId.hashCode()
        result = 31 * result + ratio.hashCode()
        result = 31 * result + universalId.hashCode()
        return result
    }
}
