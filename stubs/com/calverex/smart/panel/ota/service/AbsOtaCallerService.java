/*
 * Stand-in for the vendor firmware-update (OTA) service. Firmware updates need real devices: this build offers
 * none, so no device supports one and no OTA page opens.
 */
package com.calverex.smart.panel.ota.service;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsOtaCallerService extends MicroService {
    /** Told when an OTA page finishes, so the app can close its own pages. */
    public interface OtaPageFinishListener {
        void onFinish(Activity activity);
    }

    /** Whether the device supports firmware updates. */
    public boolean v0(String devId) {
        return false;
    }

    /** Opens the device's firmware update page. */
    public void s0(Context context, String devId) {
    }

    public void x0(OtaPageFinishListener listener) {
    }

    /** Opens the device's firmware update page (no device offers one here). */
    public void t0(Context context, String devId, boolean fromPanel) {
        s0(context, devId);
    }
}
