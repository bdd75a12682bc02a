/* Stand-in for the device-detail bundle's device information calls: api-name calls to the stand-in cloud. */
package com.calverex.smart.thingsmart_device_detail.api;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.base.ApiParams;

import java.util.Map;

public class DeviceInfoService extends Business implements IDeviceInfoService {
    @Override
    public void queryGatewayEnable(String gwId, IResultCallback<Boolean> callback) {
        ApiParams params = new ApiParams("thing.m.transfer.gw.enable", "1.0");
        params.putPostData("gwId", gwId);
        asyncRequestBoolean(params, listener(callback));
    }

    @Override
    public void getMigrationDeviceState(String gwId, IResultCallback<Map<String, Object>> callback) {
        ApiParams params = new ApiParams("thing.m.transfer.gw.status", "1.0");
        params.putPostData("gwId", gwId);
        asyncRequest(params, listener(callback));
    }

    private static <T, R extends T> ResultListener<R> listener(IResultCallback<T> callback) {
        return new ResultListener<R>() {
            @Override
            public void onSuccess(BusinessResponse response, R result, String apiName) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(BusinessResponse response, R result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }
        };
    }
}
