/*
 * Stand-in for the vendor user SDK's user instance: ticket sign-in, the kept user (saved at login, removed at
 * logout; logged in while one is saved), sign-out. UserStandIn implements it; get() hands out that one instance.
 */
package com.calverex.smart.android.user.api;

import com.calverex.sdk.core.PluginManager;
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

    /** The domains come with the user; the callback gets its API address. */
    default void queryAllBizDomains(IQurryDomainCallback callback) {
        User u = getUser();
        if (u == null || u.getDomain() == null) callback.onError("USER_NOT_LOGIN", "no user");
        else callback.onSuccess(u.getDomain().getMobileApiUrl());
    }
}
