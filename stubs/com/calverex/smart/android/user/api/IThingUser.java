/*
 * Stand-in for the vendor user SDK's user instance: the signed-in user, kept in memory, is saved at login and
 * removed at logout; a user is logged in while one is saved.
 */
package com.calverex.smart.android.user.api;

import com.calverex.smart.android.user.bean.User;

public class IThingUser {
    private static final IThingUser INSTANCE = new IThingUser();
    private User user;

    public static IThingUser get() {
        return INSTANCE;
    }

    public synchronized User getUser() {
        return user;
    }

    public synchronized void saveUser(User user) {
        this.user = user;
    }

    public synchronized void removeUser() {
        user = null;
    }

    public synchronized boolean isLogin() {
        return user != null;
    }

    /** The domains come with the user; the callback gets its API address. */
    public void queryAllBizDomains(IQurryDomainCallback callback) {
        User u = getUser();
        if (u == null || u.getDomain() == null) callback.onError("USER_NOT_LOGIN", "no user");
        else callback.onSuccess(u.getDomain().getMobileApiUrl());
    }
}
