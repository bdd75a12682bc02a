/* Stand-in for the vendor compliance module's answer with the user's profile. */
package com.calverex.safety.compliance.base.api;

import com.calverex.safety.compliance.base.bean.ProfileBean;

public interface IProfileResultCallback {
    void onResult(ProfileBean profile);

    void onError(String code, String message);
}
