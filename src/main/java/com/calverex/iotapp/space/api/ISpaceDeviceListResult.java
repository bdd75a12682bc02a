package com.calverex.iotapp.space.api;

import java.util.List;

/** One page of a space's devices. */
public interface ISpaceDeviceListResult {
    List<ISpaceDevice> getDevices();

    boolean getHasMore();

    String getLastRowKey();

    int getTotal();
}
