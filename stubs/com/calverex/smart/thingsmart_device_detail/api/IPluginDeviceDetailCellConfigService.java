/* Stand-in for the device-detail plugin's config service: U(view, name) is called after each cell is bound. */
package com.calverex.smart.thingsmart_device_detail.api;

import android.view.View;

import com.calverex.smart.api.service.MicroService;

public abstract class IPluginDeviceDetailCellConfigService extends MicroService {
    public abstract void U(View view, String name);
}
