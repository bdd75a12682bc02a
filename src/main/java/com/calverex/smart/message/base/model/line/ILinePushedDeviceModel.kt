package com.calverex.smart.message.base.model.line

interface ILinePushedDeviceModel {
    /**
     * Loads the devices that currently have push configured.
     */
    fun loadPushedDevices()

    /**
     * remove devices
     *
     * @param devIds ids of the devices whose push is removed
     */
    fun removeDevices(devIds: List<String>)
}
