/* Stand-in for the vendor user SDK's common config answer. */
package com.calverex.smart.android.user.api;

import com.calverex.smart.android.user.bean.CommonConfigBean;

public interface ICommonConfigCallback {
    void onSuccess(CommonConfigBean config);

    void onError(String code, String error);
}
