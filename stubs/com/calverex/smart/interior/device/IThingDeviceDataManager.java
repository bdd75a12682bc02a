/* Stand-in for the vendor device data access. */
package com.calverex.smart.interior.device;

import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingDeviceDataManager {
    void queryDev(String devId, IThingDataCallback<DeviceBean> callback);

    /** A device of the loaded homes; null when none holds it. */
    default DeviceBean getDeviceBean(String devId) {
        return com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}
