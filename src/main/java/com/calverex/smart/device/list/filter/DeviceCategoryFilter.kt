/*
 * Binds the shared category filter base to DeviceBean items.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.sdk.bean.DeviceBean

internal class DeviceCategoryFilter : CategoryFilter<DeviceBean>()
