/* Stand-in for the vendor user SDK's QR login token info: the application that asks to sign in. */
package com.calverex.smart.android.user.bean;

public class QRDeviceInfoBean {
    private String applicationName;

    public String getApplicationName() { return applicationName; }
    public void setApplicationName(String applicationName) { this.applicationName = applicationName; }
}
