/* Stand-in for the vendor BLE bond state of a device: its MAC and the name the phone knows it by. */
package com.calverex.smart.android.ble.api;

public class BluetoothBondStateBean {
    public String mac;
    public String bluetoothName;
}
