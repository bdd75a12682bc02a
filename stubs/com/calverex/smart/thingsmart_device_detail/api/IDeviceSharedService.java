/* Stand-in for the device-detail bundle's shared-device calls. */
package com.calverex.smart.thingsmart_device_detail.api;

public interface IDeviceSharedService {
    void onDestroy();
}
