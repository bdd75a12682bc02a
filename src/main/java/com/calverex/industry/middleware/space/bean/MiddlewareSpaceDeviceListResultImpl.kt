/*
 * Two constructors fill the same four fields once; none of them is reassigned after the object is
 * built.
 */
package com.calverex.industry.middleware.space.bean

import com.calverex.iotapp.asset.api.IAssetDeviceListResult
import com.calverex.iotapp.space.api.ISpaceDeviceListResult

/**
 * Gives asset and space device pages one shape; each device is wrapped in MiddlewareSpaceDeviceImpl.
 */
class MiddlewareSpaceDeviceListResultImpl : IMiddlewareSpaceDeviceListResult {
    override val devices: List<IMiddlewareSpaceDevice>
    override val lastRowKey: String
    override val hasMore: Boolean
    override val total: Int

    constructor(result: IAssetDeviceListResult) {
        devices = result.getDevices().map { MiddlewareSpaceDeviceImpl(it) }
        lastRowKey = result.getLastRowKey()
        hasMore = result.getHasMore()
        // For assets, total is this page's device count, not a figure from the result. A page of
        // 20 devices with hasMore true still reports 20.
        total = devices.size
    }

    constructor(result: ISpaceDeviceListResult) {
        devices = result.getDevices().map { MiddlewareSpaceDeviceImpl(it) }
        lastRowKey = result.getLastRowKey()
        hasMore = result.getHasMore()
        // Space results supply their own total, which is not tied to the size of this page.
        total = result.getTotal()
    }
}
