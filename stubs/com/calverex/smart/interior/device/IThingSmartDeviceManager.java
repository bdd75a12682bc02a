/* Stand-in for the vendor device core: starts and stops the device service (its MQTT connection). */
package com.calverex.smart.interior.device;

public interface IThingSmartDeviceManager {
    void startServerService();

    void stopServerService();
}
