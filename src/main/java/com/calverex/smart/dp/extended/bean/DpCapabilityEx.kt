package com.calverex.smart.dp.extended.bean

/** The key points of a device's value-added services, as the cloud answers them. */
class DpCapabilityEx
