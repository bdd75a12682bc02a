package com.calverex.iotapp.space.bean

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import java.io.Serializable

import kotlinx.parcelize.Parcelize

/**
 * 统计
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class IndustryDeviceStatistics(
    // 设备统计类型
    var statisticType: String = "",
    // 数量
    var total: Long = 0,
    var typeValue: String = ""
) : Serializable, Parcelable
