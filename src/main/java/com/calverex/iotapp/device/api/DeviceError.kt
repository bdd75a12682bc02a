/*
 * Lists the device errors: each one pairs a fixed numeric code with a short description, and both
 * are exposed through Error.
 */
package com.calverex.iotapp.device.api

import com.calverex.iotapp.common.error.Error

enum class DeviceError(private val code: Int, private val desc: String) : Error {
    MODEL(3331001, "device model error"),
    DEVICE_ID(3331002, "device id error"),
    DP_TYPE(3331003, "dp type error"),
    DP(3331004, "dp error");

    override fun code(): Int {
        return this.code
    }

    override fun desc(): String {
        return this.desc
    }
}
