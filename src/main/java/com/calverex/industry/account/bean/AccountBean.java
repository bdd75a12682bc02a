/*
 * Holds one account's login and placement data as eight String fields: uid, project, tenant,
 * region and its display name, role, account name and password. Values come in either through the
 * full constructor or field by field through the setters, and are read back through the getters
 * with no checks or conversion.
 */
package com.calverex.industry.account.bean;

public class AccountBean {

    /**
     * uid starts as an empty string, while every other field stays null until it is set.
     */
    private String uid = "";
    private String projectId;
    private String tenantCode;
    private String region;
    private String regionName;
    private String role;
    private String account;
    private String passwd;

    /**
     * Private, so code outside the class must use the eight-argument constructor.
     */
    private AccountBean() {
    }

    public String getAccount() {
        return account;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRole() {
        return role;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public String getUid() {
        return uid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Every parameter is a String, so passing two arguments in the wrong order still compiles and
     * silently swaps fields. Keep callers in this exact order: uid, projectId, tenantCode, region,
     * regionName, role, account, passwd.
     */
    public AccountBean(String uid, String projectId, String tenantCode, String region, String regionName, String role, String account, String passwd) {
        this.uid = uid;
        this.projectId = projectId;
        this.tenantCode = tenantCode;
        this.region = region;
        this.regionName = regionName;
        this.role = role;
        this.account = account;
        this.passwd = passwd;
    }
}
