/*
 * Holds the ids of messages to delete and their source ids; Moshi and Parcelize annotations mark
 * it for generated JSON and Parcel code.
 */
package com.calverex.smart.message.base.lifecycle.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Parcelize
data class DeleteMsgBean(
    val msg_ids: List<String>,
    val msg_src_ids: List<String>
) : Serializable, Parcelable
