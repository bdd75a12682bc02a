/*
 * Adapts an SDK result callback whose success has no arguments to IFamilyDataCallback, reporting
 * success as true and passing the error code and message through unchanged.
 */
package com.calverex.smart.family;

import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.sdk.api.IResultCallback;

public class BooleanResultCallbackTwo implements IResultCallback {

    public IFamilyDataCallback callback;

    @Override
    public void onError(String errorCode, String errorMessage) {
        // With no callback set, both outcomes are dropped.
        if (null != callback) {
            callback.onError(errorCode, errorMessage);
        }
    }

    @Override
    public void onSuccess() {
        if (null != callback) {
            callback.onSuccess(true);
        }
    }
}
