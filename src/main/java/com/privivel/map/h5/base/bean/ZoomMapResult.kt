package com.privivel.map.h5.base.bean

import androidx.annotation.Keep

/**
 * @desc 地图缩放回调的数据
 */
@Keep
data class ZoomMapResult(
    val currentLevel: Float,
    val minLevel: Float,
    val maxLevel: Float,
)
