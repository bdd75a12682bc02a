/* Stand-in for the vendor device core: starts and stops the device service (its MQTT connection). */
package com.calverex.smart.interior.device;

public interface IThingSmartDeviceManager {
    void startServerService();

    void stopServerService();

    /** A device of the loaded homes. */
    default com.calverex.smart.sdk.bean.DeviceBean getDev(String devId) {
        return com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    /** Listeners of every device's changes, kept here; the stand-in cloud pushes no device changes. */
    java.util.Set<Object> LISTENERS = new java.util.concurrent.CopyOnWriteArraySet<>();

    default void registerDeviceDpUpdateListener(IThingDeviceDpChangeListener l) { LISTENERS.add(l); }
    default void unRegisterDeviceDpUpdateListener(IThingDeviceDpChangeListener l) { LISTENERS.remove(l); }
    default void registerDeviceInfoChangeListener(IThingDeviceInfoChangeListener l) { LISTENERS.add(l); }
    default void unRegisterDeviceInfoChangeListener(IThingDeviceInfoChangeListener l) { LISTENERS.remove(l); }
    default void registerDeviceOnlineStatusListener(IThingDeviceOnlineStatusListener l) { LISTENERS.add(l); }
    default void unRegisterDeviceOnlineStatusListener(IThingDeviceOnlineStatusListener l) { LISTENERS.remove(l); }
}
