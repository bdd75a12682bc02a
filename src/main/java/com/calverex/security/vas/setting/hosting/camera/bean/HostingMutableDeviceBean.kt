package com.calverex.security.vas.setting.hosting.camera.bean

/**
 * One row of the hosting list: 1 the cameras' header, 2 a camera, 3 the sensors' header, 4 a sensor. A header
 * counts the hosted devices under it.
 */
class HostingMutableDeviceBean(
    val itemType: Int,
    val name: String?,
    val deviceBean: HosingDeviceBean? = null,
    var cameraUsed: Int = 0,
    var sensorUsed: Int = 0,
)
