/*
 * Handles the result of dismissing a home. On success, it unsubscribes the home plugin from the
 * topics of every device the dismissed home listed, then reports Boolean.TRUE. On error, it calls
 * FamilyChangeTrack.d.a().o with -1 before forwarding the code and message.
 */
package com.calverex.smart.family;

import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.usecase.FamilyChangeTrack;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DismissHomeCallback implements IResultCallback {
    public IFamilyDataCallback callback;
    public HomeBean home;
    public long homeId;
    public FamilyUseCaseImpl useCase;

    @Override
    public void onError(String s, String s1) {
        FamilyChangeTrack.d.a().o(-1L);
        if (callback != null) {
            callback.onError(s, s1);
        }
    }

    @Override
    public void onSuccess() {
        // home is optional: without it no topics are unsubscribed, but success is still reported.
        if (home != null) {
            //遍历家庭桑所有的设备，取消订阅
            List<DeviceBean> deviceBeans = home.getDeviceList();
            // Device ids are collected in the home's list order and unsubscribed together on the
            // home instance for homeId.
            List<String> deviceIdList = new ArrayList<>(deviceBeans.size());
            for (int i = 0; i < deviceBeans.size(); i++) {
                deviceIdList.add(deviceBeans.get(i).getDevId());
            }
            new StringBuilder().append("dismiss home : ").append(deviceIdList);
            FamilyUseCaseImpl.getHomePlugin(useCase).newHomeInstance(homeId).unSubscribeTopics(deviceIdList);
        }
        if (callback != null) {
            callback.onSuccess(Boolean.TRUE);
        }
    }
}
