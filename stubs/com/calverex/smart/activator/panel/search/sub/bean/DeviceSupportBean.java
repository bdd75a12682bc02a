/* Stand-in for the panel-search bundle's product that a gateway can take as a sub-device. */
package com.calverex.smart.activator.panel.search.sub.bean;

public class DeviceSupportBean {
    private String productId;
    private String name;
    private String icon;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
}
