/*
 * Read-only device record of a space, the counterpart of IAssetDevice. It has getSpaceId and
 * getPermission where IAssetDevice has getAssetId. Unlike IAssetDevice, it has no setters.
 */
package com.calverex.iotapp.space.api;

/** A device of a space. */
public interface ISpaceDevice {
    String getDeviceId();

    String getUuid();

    String getDeviceName();

    String getIcon();

    String getAbsoluteIconUrl();

    String getHomeId();

    String getProductName();

    String getGatewayId();

    String getPermission();

    String getSpaceId();

    long getActiveTime();

    long getCreateTime();

    long getUpdateTime();

    boolean isOnline();

    String getLocalKey();

    String getModel();

    String getTimeZone();

    String getCategory();

    String getCategoryName();

    boolean getSub();

    boolean getIsGateWay();
}
