/* Stand-in for the device-detail bundle's callback of a call with a result. */
package com.calverex.smart.thingsmart_device_detail.api;

public interface IResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
