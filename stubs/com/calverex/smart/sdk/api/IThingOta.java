/* Stand-in for the vendor SDK's firmware (OTA) handle of one device: the stand-in devices run the only firmware there is, so no module needs an upgrade. */
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.ArrayList;

public final class IThingOta {
    private final String devId;

    public IThingOta(String devId) {
        this.devId = devId;
    }

    public void getOtaInfo(IGetOtaInfoCallback callback) {
        if (devId == null || devId.isEmpty()) callback.onFailure("-1", "devId is empty");
        else callback.onSuccess(new ArrayList<UpgradeInfoBean>());
    }
}
