/* Stand-in for the vendor BLE manager: there is no radio here, so a connect request only records the devices asked for. */
package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.builder.BleConnectBuilder;

import com.calverex.sdk.ble.core.bean.FileTransferInfo;
import com.calverex.sdk.ble.core.protocol.api.ActionProgressResponse;

import java.util.ArrayList;
import java.util.List;

public class IThingBleManager {
    public static final IThingBleManager INSTANCE = new IThingBleManager();
    private final List<String> requested = new ArrayList<>();

    public void connectBleDevice(List<BleConnectBuilder> builders) {
        for (BleConnectBuilder b : builders) requested.add(b.getDevId());
    }

    public List<String> getRequestedDevIds() {
        return new ArrayList<>(requested);
    }

    /** No radio reaches a device here: a file transfer fails at once. */
    public void postFileTransfer(String devId, FileTransferInfo info, ActionProgressResponse<Boolean> response) {
        if (response != null) response.onError(-1, "device " + devId + " not connected");
    }
}
