/*
 * Abstract device service contract: building the device page fragment and a deprecated selection
 * of an asset's home.
 */
package com.calverex.industry.device.api;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;

public abstract class DeviceService extends MicroService {
    public abstract Fragment createDeviceFragment();

    @Deprecated
    public abstract void selectAssetHome(String assetId,
                             String rawData,
                             IIndustryDeviceDataCallback<Boolean> callback);
}
