/* Stand-in for the vendor device plugin. */
package com.calverex.smart.interior.api;

import com.calverex.smart.interior.device.IThingDeviceDataManager;
import com.calverex.smart.interior.device.IThingSmartDeviceManager;

public interface IThingDevicePlugin {
    IThingDeviceDataManager getDataInstance();

    IThingSmartDeviceManager getThingSmartDeviceInstance();
}
