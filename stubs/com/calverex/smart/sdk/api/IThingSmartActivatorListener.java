/* Stand-in for the vendor SDK's pairing listener: a step reached (with its data), a device added, an error. */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingSmartActivatorListener {
    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(DeviceBean device);

    void onStep(String step, Object data);
}
