package com.calverex.iotapp.device.api;

/** A device whose changes the listeners hear of. */
public interface IDevice {
    void addListener(IDeviceListener listener);

    void removeListener(IDeviceListener listener);
}
