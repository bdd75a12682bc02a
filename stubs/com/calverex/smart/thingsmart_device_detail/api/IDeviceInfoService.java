/* Stand-in for the device-detail bundle's device information calls. */
package com.calverex.smart.thingsmart_device_detail.api;

import java.util.Map;

public interface IDeviceInfoService {
    void queryGatewayEnable(String gwId, IResultCallback<Boolean> callback);

    void getMigrationDeviceState(String gwId, IResultCallback<Map<String, Object>> callback);

    void onDestroy();
}
