/* Stand-in for the vendor view of the signed-in user. */
package com.calverex.smart.android.user.api;

import com.calverex.smart.android.user.bean.Domain;

public interface IBaseUser {
    boolean isLogin();

    String getUid();

    String getSid();

    String getEcode();

    Domain getDomain();
}
