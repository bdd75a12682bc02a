/*
 * Declares an observable logic block carrying DeviceListData, built with no lifecycle owner or
 * key.
 */
package com.calverex.smart.device.list.block

import com.calverex.smart.device.list.api.bean.DeviceListData
import com.calverex.smart.homepage.block.ObservableBaseLogicBlockEx

internal class DeviceListRefreshBlock protected constructor() :
    ObservableBaseLogicBlockEx<DeviceListData>(null, null)
