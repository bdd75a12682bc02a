package com.calverex.smart.message.base.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * 消息新旧数据bean
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class MsgNew(
        var flag: Boolean,
        var type: Int
) : Serializable, Parcelable
