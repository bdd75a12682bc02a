/* Stand-in for the device-detail bundle's shared-device calls: the stand-in cloud shares no devices. */
package com.calverex.smart.thingsmart_device_detail.api;

import com.calverex.smart.android.network.Business;

public class DeviceSharedService extends Business implements IDeviceSharedService {
}
