package com.calverex.iotapp.space.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * <p>
 * 空间管理数据模型
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class IndustrySpace(
    var spaceId: String = "",
    var spaceName: String = "",
    var currentSpaceDeviceNum: Int = 0,
    var currentSubSpaceNum: Int = 0,
    var parentId: String = "",
    var permission: String = "",
    var path: String = "",
    var userDefinedPath: String = "",
    var spaceMaxLevel: Int = 0,
) : Serializable, Parcelable
