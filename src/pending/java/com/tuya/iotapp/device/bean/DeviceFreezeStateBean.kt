/*
 * Holds one Int freeze state, defaulting to 0, for JSON mapping.
 */
package com.tuya.iotapp.device.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceFreezeStateBean(var state: Int = 0)
