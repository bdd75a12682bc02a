/*
 * Passes an SDK result through to an IFamilyMemberResultCallback, forwarding both error strings
 * unchanged.
 */
package com.calverex.smart.family;

import com.calverex.smart.family.callback.IFamilyMemberResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * Purpose:  结果回调
 */
public class MemberResultCallback implements IResultCallback {
    public IFamilyMemberResultCallback resultCallback;

    @Override
    public void onError(String s, String s1) {
        // Ignoring a null target lets callers leave resultCallback unset when they do not need the
        // outcome.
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
