package com.calverex.iotapp.device.api;

/** BLE tools of the device module (no calls left). */
public interface IBleToolService {
}
