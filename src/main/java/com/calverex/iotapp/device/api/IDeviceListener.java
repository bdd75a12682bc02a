/*
 * Callbacks for a device's changes, each given the device id; attached through
 * IDevice.addListener.
 */
package com.calverex.iotapp.device.api;

public interface IDeviceListener {
    void onDevInfoUpdate(String devId);

    void onDpUpdate(String devId, String dpStr);

    void onNetworkStatusChanged(String devId, boolean status);

    void onRemoved(String devId);

    void onStatusChanged(String devId, boolean status);
}
