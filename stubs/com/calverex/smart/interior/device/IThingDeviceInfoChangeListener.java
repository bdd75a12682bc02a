/* Stand-in for the vendor device core's listener of every device's changes. */
package com.calverex.smart.interior.device;

public interface IThingDeviceInfoChangeListener {
    void onDeviceInfoUpdate(String devId);
}
