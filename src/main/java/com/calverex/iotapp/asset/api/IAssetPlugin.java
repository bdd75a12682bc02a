package com.calverex.iotapp.asset.api;

/** The asset module as PluginManager hands it out. */
public interface IAssetPlugin {
    IAssetService getAssetService();
}
