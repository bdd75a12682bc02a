/* Stand-in for the firmware-update (OTA) check's answer; callers override it as a() or as onCheckResult(). */
package com.calverex.smart.panel.ota.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;

import java.util.List;

public interface IOTACheckResult {
    @SuppressWarnings("unchecked")
    default void a(List<? extends UpgradeInfoBean> list, OTACheckStatusEnum status) {
        onCheckResult((List<UpgradeInfoBean>) list, status);
    }

    default void onCheckResult(List<UpgradeInfoBean> list, OTACheckStatusEnum status) {
    }

    void onError(String errorCode, String errorMsg);
}
