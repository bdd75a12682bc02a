/* Stand-in for the vendor device entry: a handle for one device id, talking to the stand-in cloud. */
package com.calverex.sdk.os;

import com.calverex.smart.interior.standin.DeviceStandIn;
import com.calverex.smart.sdk.api.IThingDevice;

public final class ThingOSDevice {
    private ThingOSDevice() {
    }

    /** The SDK's own statistics channel: events are logged. */
    public static SdkStat getThingSDKStat() {
        return SdkStat.INSTANCE;
    }

    public static final class SdkStat {
        static final SdkStat INSTANCE = new SdkStat();

        public void event(String eventId, java.util.Map<String, ?> values) {
            com.calverex.smart.android.common.utils.L.i("ThingSDKStat", eventId + " " + values);
        }
    }

    public static IThingDevice newDeviceInstance(String devId) {
        return devId == null || devId.isEmpty() ? null : new DeviceStandIn(devId);
    }
}
