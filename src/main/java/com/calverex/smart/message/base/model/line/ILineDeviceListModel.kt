/*
 * Contract for loading, by home id, the devices that can push.
 */
package com.calverex.smart.message.base.model.line

interface ILineDeviceListModel {
    fun loadPushedDevicesByHome(homeId: Long)

    fun onDestroy()
}
