/* Stand-in for the vendor activator UI kit's row of a pairing result: a device added, or one that failed and why. */
package com.calverex.smart.activator.ui.kit.bean;

public class DevConfigFacadeBean {
    private int type;
    private String devId;
    private String name;
    private String iconUrl;
    private String devUUID;
    private String errorCode;
    private String failStatus;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getDevUUID() { return devUUID; }
    public void setDevUUID(String devUUID) { this.devUUID = devUUID; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getFailStatus() { return failStatus; }
    public void setFailStatus(String failStatus) { this.failStatus = failStatus; }
}
