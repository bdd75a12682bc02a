package com.calverex.iotapp.common;

/** Result of a call that returns no value. */
public interface IndustryCallBack {
    void onSuccess();

    void onError(int code, String msg);
}
