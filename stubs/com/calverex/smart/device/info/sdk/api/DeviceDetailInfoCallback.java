/* Stand-in for the device-info kit's answer: the device's details, or null when the cloud refuses. */
package com.calverex.smart.device.info.sdk.api;

import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo;

public interface DeviceDetailInfoCallback {
    void onDeviceDetailInfoResult(DeviceDetailInfo deviceDetailInfo);
}
