/* Stand-in for the vendor callback of a call with a result. */
package com.calverex.smart.sdk.api;

public interface IThingDataCallback<T> {
    void onSuccess(T result);

    void onError(String code, String error);
}
