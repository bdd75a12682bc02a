/* Stand-in for the device-detail plugin's custom config service type: a host may hand the page its own device bean. */
package com.calverex.smart.thingsmart_device_detail.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.bean.DeviceBean;

public abstract class IPluginDeviceDetailCustomConfigService extends MicroService {
    public DeviceBean getDeviceBean(String devId) {
        return null;
    }
}
