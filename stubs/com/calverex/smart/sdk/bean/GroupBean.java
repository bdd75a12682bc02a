/* Stand-in for the vendor SDK's GroupBean. */
package com.calverex.smart.sdk.bean;

public class GroupBean {
    private long id;
    private String name;
    private String iconUrl;
    private int displayOrder;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }
}
