/* Stand-in for the vendor user SDK's domain-query callback. */
package com.calverex.smart.android.user.api;

public interface IQurryDomainCallback {
    void onSuccess(String domain);

    void onError(String code, String error);
}
