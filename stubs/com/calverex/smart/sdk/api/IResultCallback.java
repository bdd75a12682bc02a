/* Stand-in for the vendor callback of a call with no result. */
package com.calverex.smart.sdk.api;

public interface IResultCallback {
    void onSuccess();

    void onError(String code, String error);
}
