/*
 * Contract for listing homes, adding devices by id, and cleanup.
 */
package com.calverex.smart.message.base.model.line

interface ILineFamilyDeviceModel {
    fun addFamilyDevices(devIds: List<String>)

    fun loadHomeList()

    fun onDestroy()
}
