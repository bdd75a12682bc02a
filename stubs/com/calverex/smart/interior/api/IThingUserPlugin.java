/* Stand-in for the vendor user plugin: hands out the user instance and the listeners told of a completed logout. */
package com.calverex.smart.interior.api;

import com.calverex.smart.android.user.api.IThingUser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface IThingUserPlugin {
    List<LogoutSuccessListener> LOGOUT_SUCCESS_LISTENERS = new CopyOnWriteArrayList<>();

    IThingUser getUserInstance();

    default List<LogoutSuccessListener> getLogoutSuccessListeners() {
        return LOGOUT_SUCCESS_LISTENERS;
    }

    interface LogoutSuccessListener {
        void logoutSuccess();
    }
}
