/*
 * A function object that looks up the SDK Wi-Fi backup manager for the owning manager's device id.
 */
package com.calverex.iotapp.device

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.wifibackup.api.IThingWifiBackup

internal class WifiBackupLookup(private val manager: WifiBackupManager) : () -> IThingWifiBackup? {
    /**
     * deviceId is read again on each call. The result is null if the plugin is missing.
     */
    override fun invoke(): IThingWifiBackup? { return PluginManager.service(IThingDevicePlugin::class.java)?.getWifiBackupManager(manager.deviceId) }
}
