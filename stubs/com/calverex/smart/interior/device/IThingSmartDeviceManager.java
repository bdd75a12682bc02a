/* Stand-in for the vendor device core: starts and stops the device service (its MQTT connection). */
package com.calverex.smart.interior.device;

public interface IThingSmartDeviceManager {
    void startServerService();

    void stopServerService();

    /** A device of the loaded homes. */
    default com.calverex.smart.sdk.bean.DeviceBean getDev(String devId) {
        return com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}
