package com.calverex.industry.device.fragment

import com.calverex.industry.device.adapter.DeviceListAdapter

/**
 * Lazily creates and reuses the main [DeviceListAdapter].
 */
private val deviceListAdapter: DeviceListAdapter by lazy {
    // Created on first access and reused afterwards; default lazy creation is synchronized.
    DeviceListAdapter()
}
