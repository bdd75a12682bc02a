/*
 * User-session calls that answer through callbacks: IndustryValueCallBack with a bean, or
 * IndustryCallBack for logout, with errors as an int code and a message.
 */
package com.calverex.iotapp.user.api;

import com.calverex.iotapp.common.IndustryCallBack;
import com.calverex.iotapp.common.IndustryValueCallBack;
import com.calverex.iotapp.user.api.bean.LoginSuccessData;
import com.calverex.iotapp.user.api.bean.UserInfoBean;
import com.calverex.iotapp.user.api.bean.UserTicketBean;

import java.util.Map;

/** Sign-in, user info, tickets and sign-out. */
public interface IUserService {
    /**
     * The params are an untyped string map; the interface fixes no keys.
     */
    void loginWithParams(Map<String, String> params, IndustryValueCallBack<LoginSuccessData> callback);

    void getUserInfo(IndustryValueCallBack<UserInfoBean> callBack);

    void fetchUserInfo(String saasId, IndustryValueCallBack<UserInfoBean> callBack);

    void fetchUserTicket(IndustryValueCallBack<UserTicketBean> callBack);

    void logout(IndustryCallBack callback);
}
