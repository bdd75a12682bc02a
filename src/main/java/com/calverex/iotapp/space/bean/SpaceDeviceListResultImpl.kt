/*
 * Presents one page of a device list result as ISpaceDeviceListResult, passing through the paging
 * fields hasMore, lastRowKey and total.
 */
package com.calverex.iotapp.space.bean

import com.calverex.iotapp.space.api.ISpaceDevice
import com.calverex.iotapp.space.api.ISpaceDeviceListResult

class SpaceDeviceListResultImpl(private val industrySpaceDeviceList: IndustrySpaceDeviceList) :
    ISpaceDeviceListResult {
    /**
     * Each call builds a new mutable list of fresh SpaceDeviceImpl wrappers. The wrappers share
     * the underlying devices, but adding or removing items here leaves the source list untouched.
     */
    override fun getDevices(): MutableList<ISpaceDevice> {
        val list = mutableListOf<ISpaceDevice>()
        industrySpaceDeviceList.list.forEach {
            list.add(SpaceDeviceImpl(it))
        }
        return list
    }

    override fun getHasMore(): Boolean {
        return industrySpaceDeviceList.hasMore
    }

    override fun getLastRowKey(): String {
        return industrySpaceDeviceList.lastRowKey
    }

    override fun getTotal(): Int = industrySpaceDeviceList.total

}
