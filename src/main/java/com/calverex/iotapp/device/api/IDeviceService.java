/*
 * Device lookup and removal by id through callbacks; load yields an IDevice for attaching
 * listeners.
 */
package com.calverex.iotapp.device.api;

import com.calverex.iotapp.common.IndustryCallBack;
import com.calverex.iotapp.common.IndustryValueCallBack;

/** Loads and removes devices. */
public interface IDeviceService {
    void load(String deviceId, IndustryValueCallBack<IDevice> callback);

    void remove(String deviceId, IndustryCallBack callback);
}
