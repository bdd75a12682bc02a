package com.calverex.iotapp.common;

/** Result of a call that returns a value. */
public interface IndustryValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String msg);
}
