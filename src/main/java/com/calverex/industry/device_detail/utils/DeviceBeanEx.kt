package com.calverex.industry.device_detail.utils

import com.calverex.smart.sdk.bean.DeviceBean

/** A Matter device of another maker: the detail page checks no firmware for it. */
fun DeviceBean.isThirdPartMatterDevice(): Boolean = isThirdMatter()
