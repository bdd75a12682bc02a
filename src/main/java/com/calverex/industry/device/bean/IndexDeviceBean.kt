/*
 * Pairs an AllDeviceBean with an integer position so both travel as one immutable value.
 */
package com.calverex.industry.device.bean

import com.calverex.industry.middleware.space.bean.AllDeviceBean

data class IndexDeviceBean(
    val position: Int,
    val allDeviceBean: AllDeviceBean
)
