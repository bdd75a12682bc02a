/*
 * Refresh data for one device: its id, a type code, and an optional online state or name.
 */
package com.calverex.industry.device.bean

data class DeviceItemRefreshBean(
    val type: Int,
    val devId: String,
    val online: Boolean? = null,
    val name: String? = null,
)
