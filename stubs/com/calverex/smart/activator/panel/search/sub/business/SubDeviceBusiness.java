/* Stand-in for the panel-search bundle's cloud calls: the products a gateway takes as sub-devices. */
package com.calverex.smart.activator.panel.search.sub.business;

import com.calverex.smart.activator.panel.search.sub.bean.DeviceSupportBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.ArrayList;

public class SubDeviceBusiness extends Business {
    public void getDevicePidSupport(String gatewayId, IThingResultCallback<ArrayList<DeviceSupportBean>> callback) {
        ApiParams params = new ApiParams("thing.m.gateway.sub.support.list", "1.0");
        params.putPostData("gwId", gatewayId);
        asyncArrayList(params, DeviceSupportBean.class, new ResultListener<ArrayList<DeviceSupportBean>>() {
            public void onSuccess(BusinessResponse response, ArrayList<DeviceSupportBean> result, String apiName) {
                callback.onSuccess(result);
            }

            public void onFailure(BusinessResponse response, ArrayList<DeviceSupportBean> result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }
        });
    }
}
