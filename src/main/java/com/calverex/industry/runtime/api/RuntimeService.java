package com.calverex.industry.runtime.api;

import com.calverex.smart.api.service.MicroService;

/** The current asset, home and device group of the running app. */
public abstract class RuntimeService extends MicroService {
    public abstract String getAssetId();

    public abstract void setAssetId(String assetId);

    public abstract String getHomeId();

    public abstract void setHomeId(String homeId);

    public abstract String getDeviceGroupId();

    public abstract void setDeviceGroupId(String deviceGroupId);
}
