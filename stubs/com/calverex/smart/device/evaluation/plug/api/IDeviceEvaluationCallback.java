/* Stand-in for the device-evaluation plug-in's answer. */
package com.calverex.smart.device.evaluation.plug.api;

public interface IDeviceEvaluationCallback<T> {
    void onSuccess(T data);

    void onFailure(String errorCode, String errorMsg);
}
