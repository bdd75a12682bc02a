/*
 * Device data callback that holds a reference to its HomeDataService.
 */
package com.calverex.smart.homepage

import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallback

internal class HomeDataListener(val service: HomeDataService) : OnDeviceDataReadyCallback
