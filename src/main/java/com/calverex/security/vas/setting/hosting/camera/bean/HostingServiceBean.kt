package com.calverex.security.vas.setting.hosting.camera.bean

/** The home's hosting quota and how much of it is used. */
data class HostingServiceBean(
    var cameraCount: Int = 0,
    var cameraUsed: Int = 0,
    var sensorCount: Int = 0,
    var sensorUsed: Int = 0,
)
