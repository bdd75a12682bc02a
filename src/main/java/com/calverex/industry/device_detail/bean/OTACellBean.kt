package com.calverex.industry.device_detail.bean

/**
 * Saved per device and read back on resume; show decides whether the cell is listed.
 */
data class OTACellBean(
    var show: Boolean,
    var otaStatus: Int // -1 未知  0 不可更新  1 可更新  2 更新中
)
