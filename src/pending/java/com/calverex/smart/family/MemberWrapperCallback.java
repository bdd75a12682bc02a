/*
 * Bridges a result-only SDK callback to a data callback by answering success with the account from
 * a preset MemberWrapperBean.
 */
package com.calverex.smart.family;

import com.calverex.smart.family.bean.MemberWrapperBean;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.sdk.api.IResultCallback;

public class MemberWrapperCallback implements IResultCallback {

    public IFamilyMemberDataCallback callback;
    public MemberWrapperBean memberWrapper;

    @Override
    public void onError(String s, String s1) {
        if (callback != null) {
            callback.onError(s, s1);
        }
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            // memberWrapper must be assigned beforehand; its account is read only when success
            // arrives.
            callback.onSuccess(memberWrapper.getAccount());
        }
    }
}
