/* Stand-in for the vendor SDK's answer of a pairing poll: the devices bound so far. */
package com.calverex.smart.interior.config.bean;

import com.calverex.smart.interior.device.bean.GwDevResp;

import java.util.ArrayList;

public class ConfigDevResp {
    private ArrayList<GwDevResp> successDevices;

    public ArrayList<GwDevResp> getSuccessDevices() { return successDevices; }
    public void setSuccessDevices(ArrayList<GwDevResp> successDevices) { this.successDevices = successDevices; }
}
