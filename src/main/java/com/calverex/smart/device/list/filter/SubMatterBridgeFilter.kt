/*
 * Declares a DeviceBean filter with no members of its own.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.sdk.bean.DeviceBean

internal class SubMatterBridgeFilter : IDeviceFilter<DeviceBean>
