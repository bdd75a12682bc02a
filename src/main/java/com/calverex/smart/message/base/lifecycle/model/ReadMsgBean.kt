/*
 * Carries a list of message source id strings, readable by Moshi, Parcelable and Serializable, and
 * kept from shrinking by @Keep.
 */
package com.calverex.smart.message.base.lifecycle.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class ReadMsgBean(
    var msg_src_ids: List<String>
):Serializable,Parcelable
