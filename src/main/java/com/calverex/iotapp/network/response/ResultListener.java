package com.calverex.iotapp.network.response;

/** Answer of one request: the parsed result, or the cloud's error code and message. */
public interface ResultListener<T> {
    void onSuccess(T bizResult);

    void onFailure(String errorCode, String errorMsg);
}
