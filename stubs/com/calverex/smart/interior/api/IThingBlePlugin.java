/* Stand-in for the vendor BLE plugin (none is bundled: PluginManager hands out null). */
package com.calverex.smart.interior.api;

import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingBlePlugin {
    BleManager getThingBleManager();

    BleOperator getThingBleOperator();

    /** The BLE state of a device. */
    interface BleManager {
        void getBluetoothState(String devId, IThingResultCallback<BluetoothBondStateBean> callback);

        default void connectBleDevice(java.util.List<com.calverex.smart.android.ble.builder.BleConnectBuilder> builders) {
            com.calverex.smart.android.ble.IThingBleManager.INSTANCE.connectBleDevice(builders);
        }
    }

    /** The phone's bonds with BLE devices (android.bluetooth.BluetoothDevice.BOND_* states). */
    interface BleOperator {
        int getBondState(String mac);

        void removeBond(String mac, IResultCallback callback);
    }
}
