/*
 * Describes a circle centred at lat/lng; only the centre is required, and every other field has a
 * default.
 */
package com.privivel.map.h5.base.bean

import androidx.annotation.Keep

@Keep
data class CircleBean(
    var lat: Double,
    var lng: Double,
    var radius: Int = 0,  // 半径
    var fillColor: String = "",  // 填充颜色
    var strokeColor: String = "",  // 边框颜色
    var strokeWidth: Int = 10,  // 边框宽度
)
