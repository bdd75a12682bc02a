/*
 * Mutable holder for an asset list, a current position that defaults to -1, a first visible
 * position and a selection flag.
 */
package com.ty.industry.device.bean

import com.ty.industry.base.bean.AssetBean

data class AssetsCache(
    var assets: MutableList<AssetBean> = ArrayList(),
    var curPosition: Int = -1,
    var firstVisiblePosition: Int = 0,
    var isSelect: Boolean = false
)
