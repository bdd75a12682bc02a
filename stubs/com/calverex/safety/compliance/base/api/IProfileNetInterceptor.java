/* Stand-in for the vendor compliance module's network hook: the app answers each compliance page's request itself. */
package com.calverex.safety.compliance.base.api;

public interface IProfileNetInterceptor {
    void getUserBizInfo(String appFlag, IProfileResultCallback callback);

    void checkExportAvailable(IBoolResultCallback callback);

    void confirmExport(String appFlag, String email, IBoolResultCallback callback);

    void sendEmailCode(String email, IBoolResultCallback callback);

    void checkEmailCode(String email, String code, IBoolResultCallback callback);

    void withdrawConsent(IBoolResultCallback callback);
}
