/* Stand-in for the vendor camera panel's UI service: the app says which settings-menu items the panel shows. */
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class AbsCameraUiService extends MicroService {
    public abstract void configCameraSettingCustomItem(List<ThingCameraSettingConfigBean> items);
}
