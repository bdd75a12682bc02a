/*
 * Adapts a no-payload IResultCallback to IFamilyDataCallback: success is reported as Boolean.TRUE,
 * and the error code and message pass through unchanged; both are dropped when no callback is set.
 */
package com.calverex.smart.family;

import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.sdk.api.IResultCallback;

public class BooleanResultCallback implements IResultCallback {
    public IFamilyDataCallback callback;

    @Override
    public void onError(String s, String s1) {
        if (callback != null) {
            callback.onError(s, s1);
        }
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onSuccess(Boolean.TRUE);
        }
    }
}
