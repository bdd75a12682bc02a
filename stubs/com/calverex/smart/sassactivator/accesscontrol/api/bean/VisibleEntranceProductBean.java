/* Stand-in bean of the access-control bundle (not in the tree): an entrance product an installer may add. */
package com.calverex.smart.sassactivator.accesscontrol.api.bean;

public class VisibleEntranceProductBean {
    private String productId;
    private String productName;
    private String icon;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
}
