/*
 * Stand-in for the vendor device-remove service, which the app implements: s0 removes (or resets) a device,
 * t0 removes a group. removeDevice is the readable name of s0.
 */
package com.calverex.smart.device.remove.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback;
import com.calverex.smart.device.remove.api.callback.RemoveLoadingStatusCallback;

public abstract class AbsDeviceRemoveService extends MicroService {
    public abstract void s0(Context context, String deviceId, RemoveLoadingStatusCallback loadingStatusCallback,
                            RemoveHandlerMessageCallback handlerCallback);

    public abstract void t0(Context context, long groupId, RemoveHandlerMessageCallback handlerCallback);

    public void removeDevice(Context context, String deviceId, RemoveLoadingStatusCallback loadingStatusCallback,
                             RemoveHandlerMessageCallback handlerCallback) {
        s0(context, deviceId, loadingStatusCallback, handlerCallback);
    }
}
