/*
 * Handles the network response to a create-family request by building a FamilyBean from the
 * request fields and the server's reply. The name, address and coordinates come from requestBean;
 * the home id, home mode and management flag come from the response. The caller must set callback
 * and requestBean before the request completes. On failure, the error code and message are taken
 * from the BusinessResponse.
 */
package com.calverex.smart.family;

import com.calverex.sdk.home.bean.HomeResponseBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;

import java.util.Collections;

public class CreateFamilyCallback implements Business.ResultListener<HomeResponseBean> {
    public IFamilyDataCallback callback;
    public CreateFamilyRequestBean requestBean;

    @Override
    public void onFailure(BusinessResponse businessResponse, HomeResponseBean homeResponseBean, String s) {
        if (callback != null) {
            // The error is read from the BusinessResponse; the response bean and the third
            // argument are ignored.
            callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
        }
    }

    @Override
    public void onSuccess(BusinessResponse businessResponse, HomeResponseBean responseBean, String s) {
        if (callback != null) {
            FamilyBean familyBean = new FamilyBean();

            familyBean.setFamilyName(requestBean.getFamilyName());

            // A newly created home has no rooms yet, so an empty list is set instead of leaving
            // the field unset.
            familyBean.setRooms(Collections.emptyList());
            familyBean.setAddress(requestBean.getAddress());
            familyBean.setLat(requestBean.getLat());
            familyBean.setLon(requestBean.getLon());
            familyBean.setHomeId(responseBean.getGid());
            familyBean.setHomeMode(responseBean.getHomeMode());
            familyBean.setFamilyManagerPower(responseBean.isManagmentStatus());
            callback.onSuccess(BizResponseData.a(familyBean));
        }
    }
}
