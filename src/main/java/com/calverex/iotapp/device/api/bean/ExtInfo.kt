/*
 * Pairs a nullable address with a device type number that defaults to -1.
 */
package com.calverex.iotapp.device.api.bean

data class ExtInfo(val address: String?, val deviceType: Int = -1)
