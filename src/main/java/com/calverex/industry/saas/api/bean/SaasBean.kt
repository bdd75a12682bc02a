/*
 * Describes one selectable SaaS entry for JSON via Moshi and for Android parcels or Java
 * serialization. Its explicit equals and hashCode compare and combine all four fields.
 */
package com.calverex.industry.saas.api.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class SaasBean(
    val logo: String = "",
    val oemSaasId: String = "",
    val saasName: String = "",
    var selected: Boolean = false
): Serializable, Parcelable {

    /**
     * Two beans are equal only when logo, oemSaasId, saasName and selected all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SaasBean

        if (logo != other.logo) return false
        if (oemSaasId != other.oemSaasId) return false
        if (saasName != other.saasName) return false
        return selected == other.selected
    }

    /**
     * Combines the four field hashes with multiplier 31. Because selected is a var included here,
     * reassigning it changes the hash.
     */
    override fun hashCode(): Int {
        var result = logo.hashCode()
        result = 31 * result + oemSaasId.hashCode()
        result = 31 * result + saasName.hashCode()
        result = 31 * result + selected.hashCode()
        return result
    }
}
