/* Stand-in for the vendor device data access. */
package com.calverex.smart.interior.device;

import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingDeviceDataManager {
    void queryDev(String devId, IThingDataCallback<DeviceBean> callback);
}
