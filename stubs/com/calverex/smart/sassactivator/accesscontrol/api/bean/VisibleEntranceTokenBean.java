/* Stand-in bean of the access-control bundle (not in the tree): the installs of an entrance device (older API). */
package com.calverex.smart.sassactivator.accesscontrol.api.bean;

import java.util.List;

public class VisibleEntranceTokenBean {
    private List<InstallInfo> installInfos;

    public List<InstallInfo> getInstallInfos() { return installInfos; }
    public void setInstallInfos(List<InstallInfo> installInfos) { this.installInfos = installInfos; }

    /** One install of an entrance device: its uuid, key and a value. */
    public static class InstallInfo {
        private String uuid;
        private String key;
        private String a;

        public String getUuid() { return uuid; }
        public void setUuid(String uuid) { this.uuid = uuid; }
        public String getKey() { return key; }
        public void setKey(String key) { this.key = key; }
        public String getA() { return a; }
        public void setA(String a) { this.a = a; }
    }
}
