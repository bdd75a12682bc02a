/*
 * Forwards a network Business result that holds a list of RoomCheckBean to IFamilyDataCallback.
 * Failures are reported by error code and message, and a successful list is wrapped in
 * BizResponseData.
 */
package com.calverex.smart.family;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;

import java.util.ArrayList;

public class RoomCheckBatchListener implements Business.ResultListener<ArrayList<RoomCheckBean>> {

    public IFamilyDataCallback callback;

    @Override
    public void onFailure(BusinessResponse businessResponse, ArrayList<RoomCheckBean> roomCheckBeans, String s) {
        if (null != callback) {
            // Any list that comes with the failure is discarded, so only the error code and
            // message of the response reach the callback.
            callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
        }
    }

    @Override
    public void onSuccess(BusinessResponse businessResponse, ArrayList<RoomCheckBean> roomCheckBeans, String s) {
        if (null != callback) {
            // The list is wrapped as received, without a null check.
            callback.onSuccess(BizResponseData.of(roomCheckBeans));
        }
    }
}
