/* Stand-in for the vendor device entry: a handle for one device id, talking to the stand-in cloud. */
package com.calverex.sdk.os;

import com.calverex.smart.interior.standin.DeviceStandIn;
import com.calverex.smart.sdk.api.IThingDevice;

public final class ThingOSDevice {
    private ThingOSDevice() {
    }

    public static IThingDevice newDeviceInstance(String devId) {
        return devId == null || devId.isEmpty() ? null : new DeviceStandIn(devId);
    }
}
