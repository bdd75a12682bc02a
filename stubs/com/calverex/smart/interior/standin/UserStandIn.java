/*
 * Stand-in for the vendor user plugin: keeps the signed-in user (in memory and in preferences), signs in with a
 * ticket of the stand-in cloud (api thing.m.user.ticket.login), signs out locally; a sign-in sends the bundles the
 * event global_user_event (login=true).
 */
package com.calverex.smart.interior.standin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IThingUser;
import com.calverex.smart.android.user.bean.Domain;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.interior.api.IThingUserPlugin;

public class UserStandIn implements IThingUserPlugin, IThingUser, IBaseUser {
    private static final String KEY = "stand_in_vendor_user";
    private User user;

    public IThingUser getUserInstance() {
        return this;
    }

    public void loginWithTicket(String ticket, ILoginCallback callback) {
        ApiParams params = new ApiParams("thing.m.user.ticket.login", "1.0");
        params.setSessionRequire(false);
        params.putPostData("ticket", ticket);
        new Business().asyncRequest(params, User.class, new Business.ResultListener<User>() {
            public void onSuccess(BusinessResponse response, User result, String apiName) {
                loginSuccess(result);
                callback.onSuccess(result);
            }

            public void onFailure(BusinessResponse response, User result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }
        });
    }

    public synchronized void loginSuccess(User user) {
        this.user = user;
        PreferencesUtil.set(KEY, JSON.toJSONString(user));
        // The bundles hear of the signed-in user on the main thread, as the SDK tells them.
        Bundle login = new Bundle();
        login.putBoolean("login", true);
        new Handler(Looper.getMainLooper()).post(() -> UrlRouter.m("global_user_event", login));
    }

    public void logout(ILogoutCallback callback) {
        removeUser();
        callback.onSuccess();
    }

    public synchronized void removeUser() {
        user = null;
        PreferencesUtil.remove(KEY);
    }

    public synchronized User getUser() {
        if (user == null) {
            String saved = PreferencesUtil.getString(KEY);
            if (saved != null) user = JSON.parseObject(saved, User.class);
        }
        return user;
    }

    public boolean isLogin() {
        return getUser() != null;
    }

    public String getUid() {
        return isLogin() ? user.getUid() : null;
    }

    public String getSid() {
        return isLogin() ? user.getSid() : null;
    }

    public String getEcode() {
        return isLogin() ? user.getEcode() : null;
    }

    public Domain getDomain() {
        return isLogin() ? user.getDomain() : null;
    }
}
