package com.calverex.iotapp.asset.api;

/** Live events of one asset. */
public interface IAssetManager {
    void register(IAssetListener listener);

    void unregister(IAssetListener listener);
}
