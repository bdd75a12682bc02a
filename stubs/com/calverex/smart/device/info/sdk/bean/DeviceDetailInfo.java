/* Stand-in for the device-info kit's details of a device: its LAN and public IP and its MAC. */
package com.calverex.smart.device.info.sdk.bean;

public class DeviceDetailInfo {
    public String lanIp;
    public String ip;
    public String mac;

    public String getLanIp() { return lanIp; }
    public void setLanIp(String lanIp) { this.lanIp = lanIp; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
}
