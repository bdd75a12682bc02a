package com.calverex.iotapp.asset.api;

import com.calverex.iotapp.asset.api.bean.AssetEvent;

import java.util.Map;

/** Told when a device joins or leaves an asset. */
public interface IAssetListener {
    void assetDidReceived(String assetId, AssetEvent event, Map<String, Object> message);
}
