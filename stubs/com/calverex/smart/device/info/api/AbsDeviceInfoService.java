/* Stand-in for the vendor camera device-info page service; this build has no camera pages to open. */
package com.calverex.smart.device.info.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDeviceInfoService extends MicroService {
    /** Opens the info page of the camera with this uuid. */
    public void s0(Context context, String cameraUuid) {
    }
}
