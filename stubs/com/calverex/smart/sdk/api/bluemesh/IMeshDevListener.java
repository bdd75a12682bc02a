/* Stand-in for the vendor SDK's listener of a Bluetooth mesh and its devices. */
package com.calverex.smart.sdk.api.bluemesh;

import java.util.List;

public interface IMeshDevListener {
    void onDpUpdate(String devId, String dpStr, boolean isFromDev);

    void onStatusChanged(List<String> onlines, List<String> offlines, String fromGwId);

    void onNetworkStatusChanged(String meshId, boolean status);

    void onRawDataUpdate(byte[] bytes);

    void onDevInfoUpdate(String meshId);

    void onRemoved(String meshId);
}
