/* Stand-in for the camera panel API's service that customises the storage tabs of a device. */
package com.calverex.smart.ipc.panel.api.storage;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;

public abstract class AbsStorageCustomPanelMicroService extends MicroService {
    public abstract ICameraStorageCustomListener getCloudCustomListener(String devId);

    public abstract ICameraStorageCustomListener getPlaybackCustomListener(String devId);
}
