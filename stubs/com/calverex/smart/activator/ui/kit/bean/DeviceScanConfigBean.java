/* Stand-in for the activator UI kit's found device as a search page shows it: its id, product, name and icon. */
package com.calverex.smart.activator.ui.kit.bean;

public class DeviceScanConfigBean {
    private String devId;
    private String productId;
    private String deviceConfigName;
    private String deviceConfigIcon;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getDeviceConfigName() { return deviceConfigName; }
    public void setDeviceConfigName(String deviceConfigName) { this.deviceConfigName = deviceConfigName; }
    public String getDeviceConfigIcon() { return deviceConfigIcon; }
    public void setDeviceConfigIcon(String deviceConfigIcon) { this.deviceConfigIcon = deviceConfigIcon; }
}
