/*
 * Forwards an SDK result to an IFamilyMemberResultCallback, doing nothing for either outcome while
 * resultCallback is null.
 */
package com.calverex.smart.family;

import com.calverex.smart.family.callback.IFamilyMemberResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * Purpose:  结果回调转发
 */
public class InviteResultForwardCallback implements IResultCallback {
    /**
     * Public and assigned by the caller after construction; no constructor takes it.
     */
    public IFamilyMemberResultCallback resultCallback;

    @Override
    public void onError(String s, String s1) {
        if (resultCallback != null) {
            resultCallback.onError(s, s1);
        }
    }

    @Override
    public void onSuccess() {
        if (resultCallback != null) {
            resultCallback.onSuccess();
        }
    }
}
