package com.calverex.iotapp.user.api;

/** The signed-in user as the link layer keeps it. */
public interface IUser {
    String getUserId();

    String getUserName();

    boolean isThirdPartyLogin();
}
