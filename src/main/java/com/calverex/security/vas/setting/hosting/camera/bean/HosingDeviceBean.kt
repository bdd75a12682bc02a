package com.calverex.security.vas.setting.hosting.camera.bean

/** A device as the hosting service knows it: its type (1 camera, 2 sensor) and state (1 hosted). */
data class HosingDeviceBean(var deviceId: String? = null, var state: Int = 0, var type: Int = 0)
