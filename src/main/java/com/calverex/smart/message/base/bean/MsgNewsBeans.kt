/*
 * Holds a list of MsgNew, an empty list by default, for JSON, Parcelable and Serializable
 * transport.
 */
package com.calverex.smart.message.base.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Parcelize
data class MsgNewsBeans(
        var msgNews: List<MsgNew> = ArrayList<MsgNew>()
) : Serializable, Parcelable
