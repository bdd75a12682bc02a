/* Stand-in bean of the access-control bundle (not in the tree): the install of an entrance device. */
package com.calverex.smart.sassactivator.accesscontrol.api.bean;

public class VisibleEntranceTokenBeanNew {
    private InstallInfo installInfo;

    public InstallInfo getInstallInfo() { return installInfo; }
    public void setInstallInfo(InstallInfo installInfo) { this.installInfo = installInfo; }

    /** One install of an entrance device, as in the older answer. */
    public static class InstallInfo extends VisibleEntranceTokenBean.InstallInfo {
    }
}
