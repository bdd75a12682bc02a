package com.calverex.iotapp.user.api;

/** The user module as PluginManager hands it out. */
public interface IUserPlugin {
    IUserService getUserService();
}
