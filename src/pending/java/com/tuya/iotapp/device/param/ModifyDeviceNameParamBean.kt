/*
 * Holds one name value that Moshi converts to and from JSON.
 */
package com.tuya.iotapp.device.param

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModifyDeviceNameParamBean(
    var name: String = ""
)
