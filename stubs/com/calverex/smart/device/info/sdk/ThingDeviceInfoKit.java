/* Stand-in for the device-info kit: a device's details are an api-name call to the stand-in cloud. */
package com.calverex.smart.device.info.sdk;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.info.sdk.api.DeviceDetailInfoCallback;
import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo;

public final class ThingDeviceInfoKit {
    private ThingDeviceInfoKit() {
    }

    public static DeviceDetailInfoManager getNewDeviceDetailInfoManager() {
        return new DeviceDetailInfoManager();
    }

    public static class DeviceDetailInfoManager extends Business {
        public void getDeviceDetailInfo(String devId, DeviceDetailInfoCallback callback) {
            ApiParams params = new ApiParams("thing.m.device.detail.info", "1.0");
            params.putPostData("devId", devId);
            asyncRequest(params, DeviceDetailInfo.class, new ResultListener<DeviceDetailInfo>() {
                @Override
                public void onSuccess(BusinessResponse response, DeviceDetailInfo result, String apiName) {
                    callback.onDeviceDetailInfoResult(result);
                }

                @Override
                public void onFailure(BusinessResponse response, DeviceDetailInfo result, String apiName) {
                    callback.onDeviceDetailInfoResult(null);
                }
            });
        }
    }
}
