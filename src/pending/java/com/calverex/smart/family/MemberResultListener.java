/*
 * Bridges a network Business result of type Boolean to IFamilyMemberDataCallback.
 */
package com.calverex.smart.family;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;

public class MemberResultListener implements Business.ResultListener<Boolean> {

    public IFamilyMemberDataCallback callback;

    @Override
    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
        if (null != callback) {
            // The error code and message come from the BusinessResponse, and the Boolean and
            // string arguments are ignored.
            callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
        }
    }

    @Override
    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
        if (null != callback) {
            // The parsed Boolean is passed through without a null check.
            callback.onSuccess(aBoolean);
        }
    }
}
