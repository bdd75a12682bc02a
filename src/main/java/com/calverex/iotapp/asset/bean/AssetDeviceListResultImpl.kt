/*
 * Adapts one page of an IndustryAssetDeviceList to IAssetDeviceListResult, giving its devices
 * together with the hasMore flag and lastRowKey used to ask for the next page.
 */
package com.calverex.iotapp.asset.bean

import com.calverex.iotapp.asset.api.IAssetDevice
import com.calverex.iotapp.asset.api.IAssetDeviceListResult

class AssetDeviceListResultImpl(private val industryAssetDeviceList: IndustryAssetDeviceList) : IAssetDeviceListResult {
    override fun getDevices(): List<IAssetDevice> {
        // Each call builds a new list of fresh wrappers.
        val result = arrayListOf<IAssetDevice>()
        for (item in industryAssetDeviceList.list) {
            result.add(AssetDeviceImpl(item))
        }
        return result
    }

    override fun getHasMore(): Boolean {
        return industryAssetDeviceList.hasMore
    }

    override fun getLastRowKey(): String {
        return industryAssetDeviceList.lastRowKey
    }
}
