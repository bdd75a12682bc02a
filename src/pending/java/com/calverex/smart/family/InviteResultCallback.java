/*
 * Relays an SDK success-or-error result to an IFamilyMemberResultCallback, passing the two error
 * strings through as given.
 */
package com.calverex.smart.family;

import com.calverex.smart.family.callback.IFamilyMemberResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * Purpose:   邀请成员结果回调
 */
public class InviteResultCallback implements IResultCallback {
    public IFamilyMemberResultCallback resultCallback;

    @Override
    public void onError(String s, String s1) {
        // A null resultCallback silently drops the outcome.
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
