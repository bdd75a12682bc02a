/* Stand-in for the vendor activator's device that a pairing run could not add, with the cloud's reason. */
package com.calverex.smart.activator.core.kit.bean;

public class ThingDeviceActiveLimitBean {
    private String id;
    private String name;
    private String iconUrl;
    private String uuid;
    private String errorCode;
    private String errorMsg;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
}
