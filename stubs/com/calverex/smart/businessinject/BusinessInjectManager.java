/* Stand-in for the vendor business-inject manager: the device provider hands out devices of the SDK stand-ins. */
package com.calverex.smart.businessinject;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

public final class BusinessInjectManager {
    private static final BusinessInjectManager INSTANCE = new BusinessInjectManager();
    private final DeviceProvider provider = new DeviceProvider();

    public static BusinessInjectManager getInstance() {
        return INSTANCE;
    }

    public static BusinessInjectManager c() {
        return INSTANCE;
    }

    public DeviceProvider getDeviceProvider() {
        return provider;
    }

    public DeviceProvider b() {
        return provider;
    }

    /** Devices of the loaded homes and their handles. */
    public static final class DeviceProvider {
        public DeviceBean getDeviceBean(String devId) {
            return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        }

        public IThingDevice getThingDevice(String devId) {
            return ThingHomeSdk.newDeviceInstance(devId);
        }
    }
}
