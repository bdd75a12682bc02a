package com.privivel.map.h5.base.bean

import androidx.annotation.Keep

/**
 * @desc mark 点击回调数据
 */
@Keep
data class MarkClickBean(
    var lat: Double,
    var lng: Double,
    var id: String,
)
