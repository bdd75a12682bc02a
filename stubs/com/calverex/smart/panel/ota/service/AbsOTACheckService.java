/* Stand-in for the vendor firmware-update (OTA) check service: x0 asks whether a device has a new firmware. */
package com.calverex.smart.panel.ota.service;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panel.ota.api.IOTACheckResult;

public abstract class AbsOTACheckService extends MicroService {
    public abstract void x0(Context context, String devId, IOTACheckResult result);
}
