/*
 * The Wi-Fi backup manager, whose device id the lookup helpers read.
 */
package com.calverex.iotapp.device

import com.calverex.iotapp.device.api.IDeviceWifiBackupManager

class WifiBackupManager : IDeviceWifiBackupManager {

    internal var deviceId: String? = null
}
