package com.calverex.industry.microapp.api;

/**
 * The answer of a micro-app service call.
 */
public interface IMicroAppDataCallback<T> {
    void onSuccess(T data);

    void onError(String errorCode, String errorMsg);
}
