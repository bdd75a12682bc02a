/* Stand-in for the vendor BLE connect request: the device to connect. */
package com.calverex.smart.android.ble.builder;

public class BleConnectBuilder {
    private String devId;

    public BleConnectBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public String getDevId() {
        return devId;
    }
}
