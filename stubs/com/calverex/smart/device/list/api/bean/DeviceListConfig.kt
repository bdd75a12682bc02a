/* Stand-in for the vendor device list configuration, made through its Builder: the relation and device cache it lists. */
package com.calverex.smart.device.list.api.bean

import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.sdk.bean.GroupBean

class DeviceListConfig private constructor(val relationManager: IRelationManager, val deviceCoreProxy: DeviceCoreProxy) {
    interface DeviceCoreProxy {
        fun getGroupBean(groupId: Long): GroupBean?
    }

    class Builder(private val relationManager: IRelationManager, private val deviceCoreProxy: DeviceCoreProxy) {
        fun build() = DeviceListConfig(relationManager, deviceCoreProxy)
    }
}

interface IRoomUIBean

class DeviceListData
