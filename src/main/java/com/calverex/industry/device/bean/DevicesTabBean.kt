/*
 * A JSON tab entry holding a statistic type, a total and a type value, plus a selected flag that
 * defaults to false.
 */
package com.calverex.industry.device.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DevicesTabBean(
    val statisticType: String,
    val total: Long,
    val typeValue: String,
    val selected: Boolean = false
) {
    /**
     * Compares all four properties, selected included, and needs the exact same class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DevicesTabBean

        if (statisticType != other.statisticType) return false
        if (total != other.total) return false
        if (typeValue != other.typeValue) return false
        return selected == other.selected
    }

    /**
     * Mixes the same four properties with the multiply-by-31 scheme, so it agrees with equals.
     */
    override fun hashCode(): Int {
        var result = statisticType.hashCode()
        result = 31 * result + total.hashCode()
        result = 31 * result + typeValue.hashCode()
        result = 31 * result + selected.hashCode()
        return result
    }
}
