package com.calverex.smart.device.list.filter

import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 过滤掉子设备ipc
 */
internal class IpcSubDeviceFilter : IDeviceFilter<DeviceBean>
