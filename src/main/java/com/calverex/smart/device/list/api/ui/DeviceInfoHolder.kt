/*
 * Contract that gives the listeners holder and a room, which may be null.
 */
package com.calverex.smart.device.list.api.ui

import com.calverex.smart.device.list.api.bean.IRoomUIBean

interface DeviceInfoHolder {

    fun getListenersHolder(): ListenersHolder

    fun getRoom(): IRoomUIBean?
}
