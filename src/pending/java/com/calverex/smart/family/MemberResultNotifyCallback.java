/*
 * Notifies an IFamilyMemberResultCallback of an SDK success or error, forwarding both error
 * strings as received.
 */
package com.calverex.smart.family;

import com.calverex.smart.family.callback.IFamilyMemberResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

public class MemberResultNotifyCallback implements IResultCallback {

    public IFamilyMemberResultCallback resultCallback;

    @Override
    public void onError(String s, String s1) {
        // When the target is null, the notification is skipped rather than thrown.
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
