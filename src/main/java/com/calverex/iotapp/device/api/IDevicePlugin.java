package com.calverex.iotapp.device.api;

/** The device module as PluginManager hands it out. */
public interface IDevicePlugin {
    IDeviceService getDeviceService();

    IBleToolService getBleToolService();
}
