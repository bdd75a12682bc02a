/* Stand-in for the vendor BLE core's answer to an action that reports progress. */
package com.calverex.sdk.ble.core.protocol.api;

public interface ActionProgressResponse<T> {
    void onProgress(int progress);

    void onError(int errorCode, String errorMsg);

    void onSuccess(T result);
}
