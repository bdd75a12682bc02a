package com.calverex.smart.sassactivator.accesscontrol.api.core

/** The host's hearing of a finished QR pairing run: whether it succeeded and the devices that failed. */
interface QrConfigCallback {
    fun onBindResult(success: Boolean, failedDevIds: List<String>)
}
