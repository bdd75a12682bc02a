package com.calverex.industry.device.bean

import com.calverex.industry.middleware.space.bean.IMiddlewareSpace

/**
 * 已选资产
 * @param assets 选中的资产
 * @param curPosition 点击的item位置
 * @param firstVisiblePosition 加载的第一页item位置
 * @param isSelect 是否点击item
 */
data class AssetsCache(
    var assets: List<IMiddlewareSpace> = ArrayList(),
    var curPosition: Int = -1,
    var firstVisiblePosition: Int = 0,
    var isSelect: Boolean = false
)
