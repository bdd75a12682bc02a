/*
 * Carries a device-service call's outcome: a result, or a non-null error code and message.
 */
package com.calverex.industry.device.api;

import androidx.annotation.NonNull;

/**
 * 设备业务服务的结果回调
 */
public interface IIndustryDeviceDataCallback<T> {
    void onSuccess(T result);

    void onError(@NonNull String errorCode, @NonNull String errorMsg);
}
