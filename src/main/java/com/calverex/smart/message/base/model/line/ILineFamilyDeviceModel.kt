package com.calverex.smart.message.base.model.line

/**
 * Model contract for choosing a home and adding its devices to push.
 */
interface ILineFamilyDeviceModel {
    /**
     * get the home list
     */
    fun loadHomeList()

    /**
     * config LINE push devices
     */
    fun addFamilyDevices(devIds: List<String>)
}
