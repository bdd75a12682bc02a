/* Stand-in for the vendor SDK's firmware upgrade information of one module (upgradeStatus 0: no upgrade). */
package com.calverex.smart.android.device.bean;

public class UpgradeInfoBean {
    private int upgradeStatus;

    public int getUpgradeStatus() { return upgradeStatus; }
    public void setUpgradeStatus(int upgradeStatus) { this.upgradeStatus = upgradeStatus; }
}
