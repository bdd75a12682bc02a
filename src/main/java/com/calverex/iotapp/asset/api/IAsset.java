package com.calverex.iotapp.asset.api;

/** An asset (a place or group devices belong to) as the asset service hands it out. */
public interface IAsset {
    String getAssetId();

    String getAssetName();

    void setAssetName(String name);

    int getCurrentAssetDeviceNum();

    void setCurrentAssetDeviceNum(int num);

    int getCurrentSubAssetNum();

    void setCurrentSubAssetNum(int num);

    String getParentAssetId();

    String getPath();

    String getPermission();

    void setPermission(String permission);

    String getUserDefinedPath();
}
