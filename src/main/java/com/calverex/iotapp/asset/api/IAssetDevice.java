/*
 * Read-mostly record of one device as the asset service returns it, a page at a time, inside
 * IAssetDeviceListResult. It holds identity, naming, online state, icon, gateway link and
 * timestamps. Only the name, the online flag and the two icon fields have setters.
 */
package com.calverex.iotapp.asset.api;

/** A device of an asset. */
public interface IAssetDevice {
    String getDeviceId();

    String getDeviceName();

    void setDeviceName(String deviceName);

    boolean isOnline();

    void setOnline(boolean online);

    String getIcon();

    void setIcon(String icon);

    String getAbsoluteIconUrl();

    void setAbsoluteIconUrl(String absoluteIconUrl);

    long getActiveTime();

    String getAssetId();

    String getCategory();

    String getCategoryName();

    long getCreateTime();

    String getGatewayId();

    String getHomeId();

    boolean getIsGateWay();

    String getLocalKey();

    String getModel();

    String getProductName();

    boolean getSub();

    String getTimeZone();

    long getUpdateTime();

    String getUuid();
}
