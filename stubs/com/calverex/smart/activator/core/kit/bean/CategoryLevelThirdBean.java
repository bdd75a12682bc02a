/* Stand-in for the vendor activator's third-level category: a product and its category code. */
package com.calverex.smart.activator.core.kit.bean;

public class CategoryLevelThirdBean {
    private String pid;
    private String category;

    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
}
