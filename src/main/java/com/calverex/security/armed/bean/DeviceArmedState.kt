package com.calverex.security.armed.bean

/** The result of a mode change over the home's devices: how many were asked and how many followed. */
data class DeviceArmedState(val listCount: Int, val successCount: Int)
