/*
 * Holds one role name, which defaults to empty, and supports Parcelable, Java serialization and
 * Moshi adapter use.
 */
package com.dravalia.iotapp.organization.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
@Keep
data class OrganizationRoleBean(val name: String = "") : Serializable, Parcelable
