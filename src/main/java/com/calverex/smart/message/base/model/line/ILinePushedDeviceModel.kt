/*
 * Contract for loading pushed devices, removing some by id, and cleanup.
 */
package com.calverex.smart.message.base.model.line

interface ILinePushedDeviceModel {
    fun loadPushedDevices()

    fun removeDevices(devIds: List<String>)

    fun onDestroy()
}
