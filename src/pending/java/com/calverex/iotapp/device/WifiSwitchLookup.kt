/*
 * A function object that looks up the SDK Wi-Fi switch manager for the owning manager's device id.
 */
package com.calverex.iotapp.device

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.wifibackup.api.IThingWifiSwitch

internal class WifiSwitchLookup(private val manager: WifiBackupManager) : () -> IThingWifiSwitch? {
    /**
     * deviceId is read again on each call. The result is null if the plugin is missing.
     */
    override fun invoke(): IThingWifiSwitch? { return PluginManager.service(IThingDevicePlugin::class.java)?.getWifiSwitchManager(manager.deviceId) }
}
