/* Stand-in for the vendor device plugin. */
package com.calverex.smart.interior.api;

import com.calverex.smart.interior.device.IThingDeviceDataManager;
import com.calverex.smart.interior.device.IThingSmartDeviceManager;

public interface IThingDevicePlugin {
    IThingDeviceDataManager getDataInstance();

    IThingSmartDeviceManager getThingSmartDeviceInstance();

    /** The devices of the loaded homes (the home data cache). */
    default com.calverex.smart.interior.device.IThingDevListCacheManager getDevListCacheManager() {
        return devId -> com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    default com.calverex.smart.sdk.api.IThingDevice newDeviceInstance(String devId) {
        return com.calverex.sdk.os.ThingOSDevice.newDeviceInstance(devId);
    }

    /** No group SDK is built in: no Wi-Fi or Zigbee group handles. */
    default com.calverex.smart.sdk.api.IThingWifiGroup newWifiGroupInstance(long groupId) {
        return null;
    }

    default com.calverex.smart.sdk.api.IThingZigbeeGroup newZigbeeGroupInstance() {
        return null;
    }

    default com.calverex.smart.sdk.api.IThingZigbeeGroup newZigbeeGroupInstance(long groupId) {
        return null;
    }

    default IThingDeviceDataManager getThingDeviceDataInstance() {
        return getDataInstance();
    }

    default void onDestroy() {
    }
}
