package com.calverex.smart.message.base.model.line

/**
 * Model contract that lists push devices for one home at a time.
 */
interface ILineDeviceListModel {
    /**
     * just load the push devices of the specific home
     */
    fun loadPushedDevicesByHome(homeId: Long)
}
