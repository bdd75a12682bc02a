/* Stand-in for the vendor SDK's DeviceBean. */
package com.calverex.smart.sdk.bean;

public class DeviceBean {
    private String devId;
    private String name;
    private String iconUrl;
    private int displayOrder;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }
}
