/* Stand-in for the device network-settings module's contract: d opens a device's network settings. */
package com.calverex.smart.device.net.usecase.api.service;

import android.content.Context;

import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack;

public interface IAbsNetSettingService {
    void d(Context context, String devId, RouteCallBack callBack);
}
