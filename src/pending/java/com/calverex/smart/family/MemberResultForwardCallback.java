/*
 * Forwards an SDK result to resultCallback for both success and error.
 */
package com.calverex.smart.family;

import com.calverex.smart.family.callback.IFamilyMemberResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * Purpose:  结果回调转发
 */
public class MemberResultForwardCallback implements IResultCallback {
    /**
     * Must be set before a result arrives, because both methods call it without checking for null.
     */
    public IFamilyMemberResultCallback resultCallback;
    @Override
    public void onError(String s, String s1) {
        resultCallback.onError(s, s1);
    }

    @Override
    public void onSuccess() {
        resultCallback.onSuccess();
    }
}
