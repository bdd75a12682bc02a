/*
 * Holds a ticket and its expire value, defaulting to empty and zero, for JSON and Parcelable use.
 */
package com.calverex.iotapp.user.api.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class UserTicketBean(
    val ticket: String = "",
    val expire: Int = 0
) : Parcelable
