/* Stand-in bean of the access-control bundle (not in the tree): the device bound with an entrance install. */
package com.calverex.smart.sassactivator.accesscontrol.api.bean;

public class VisibleEntranceConfigResultBean {
    private String deviceId;
    private String uuid;
    private String deviceName;
    private String ownerId;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getOwnerId() { return ownerId; }
    public void setOwnerId(String ownerId) { this.ownerId = ownerId; }
}
