package com.calverex.iotapp.auth.api;

/** The auth module as PluginManager hands it out. */
public interface IAuthPlugin {
    IAuthService getAuthService();
}
