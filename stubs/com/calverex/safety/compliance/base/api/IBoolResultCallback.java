/* Stand-in for the vendor compliance module's yes/no answer. */
package com.calverex.safety.compliance.base.api;

public interface IBoolResultCallback {
    void onSuccess(boolean result);

    void onError(String code, String message);
}
