package com.calverex.iotapp.asset.api;

import java.util.List;

/** One page of an asset's devices. */
public interface IAssetDeviceListResult {
    List<IAssetDevice> getDevices();

    boolean getHasMore();

    String getLastRowKey();
}
