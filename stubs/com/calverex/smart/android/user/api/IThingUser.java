/*
 * Stand-in for the vendor user SDK's user instance: ticket sign-in, the kept user (saved at login, removed at
 * logout; logged in while one is saved), sign-out. UserStandIn implements it; get() hands out that one instance.
 */
package com.calverex.smart.android.user.api;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.CommonConfigBean;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.interior.api.IThingUserPlugin;

public interface IThingUser {
    static IThingUser get() {
        return PluginManager.service(IThingUserPlugin.class).getUserInstance();
    }

    void loginWithTicket(String ticket, ILoginCallback callback);

    void loginSuccess(User user);

    default void saveUser(User user) {
        loginSuccess(user);
    }

    void logout(ILogoutCallback callback);

    void removeUser();

    User getUser();

    boolean isLogin();

    /** The account's common config, from the cloud (thing.m.user.common.config). */
    default void getCommonServices(ICommonConfigCallback callback) {
        new Business().asyncRequest(
                new ApiParams("thing.m.user.common.config", "1.0"),
                CommonConfigBean.class,
                new Business.ResultListener<CommonConfigBean>() {
                    public void onSuccess(BusinessResponse r,
                                          CommonConfigBean config, String api) {
                        callback.onSuccess(config);
                    }

                    public void onFailure(BusinessResponse r,
                                          CommonConfigBean config, String api) {
                        callback.onError(r.getErrorCode(), r.getErrorMsg());
                    }
                });
    }

    /** The address the cloud keeps for one business page (thing.m.user.biz.domain), e.g. a help page. */
    default void queryDomainByBizCodeAndKey(String bizCode, String key, IQurryDomainCallback callback) {
        ApiParams params = new ApiParams("thing.m.user.biz.domain", "1.0");
        params.putPostData("bizCode", bizCode);
        params.putPostData("key", key);
        new Business().asyncRequest(params, String.class, new Business.ResultListener<String>() {
            public void onSuccess(BusinessResponse r, String domain, String api) {
                callback.onSuccess(domain);
            }

            public void onFailure(BusinessResponse r, String domain, String api) {
                callback.onError(r.getErrorCode(), r.getErrorMsg());
            }
        });
    }

    /** The page of a business domain (bizCode, key) on the user's API address; null before sign-in. */
    default String queryDomainByBizCodeAndKeyFromCache(String bizCode, String key) {
        User u = getUser();
        if (u == null || u.getDomain() == null || u.getDomain().getMobileApiUrl() == null) return null;
        return u.getDomain().getMobileApiUrl() + "/biz/" + bizCode + "/" + key;
    }

    /** The domains come with the user; the callback gets its API address. */
    default void queryAllBizDomains(IQurryDomainCallback callback) {
        User u = getUser();
        if (u == null || u.getDomain() == null) callback.onError("USER_NOT_LOGIN", "no user");
        else callback.onSuccess(u.getDomain().getMobileApiUrl());
    }
}
