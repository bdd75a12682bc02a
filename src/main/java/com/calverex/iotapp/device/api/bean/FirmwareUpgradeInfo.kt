package com.calverex.iotapp.device.api.bean

/**
 * Firmware upgrade information of a device.
 *
 * @property desc Description of the firmware upgrade.
 * @property upgradeStatus Upgrade status of the firmware.
 * @property version Version of the firmware upgrade.
 * @property currentVersion Version currently installed on the device.
 * @property timeout Timeout allowed for the upgrade.
 * @property upgradeType Type of the upgrade.
 * @property type Firmware type identifier.
 * @property typeDesc Description of the firmware type.
 * @property lastUpgradeTime Time of the last upgrade.
 * @property firmwareDeployTime Time the firmware was deployed.
 * @property fileSize Size of the firmware file.
 * @property controlType Upgrade control type.
 * @property upgradingDesc Description shown while upgrading.
 * @property downloadingDesc Description shown while downloading.
 * @property remind Reminder message; has no default value.
 * @property canUpgrade Whether the firmware can be upgraded, or null if unknown.
 * @property devType Device type identifier.
 * @property waitingDesc Description shown while waiting for the upgrade.
 * @property upgradeMode Upgrade mode.
 */
data class FirmwareUpgradeInfo(
    val desc: String = "",
    val upgradeStatus: Int = 0,
    val version: String = "",
    val currentVersion: String = "",
    val timeout: Int = 0,
    val upgradeType: Int = 0,
    val type: Int = 0,
    val typeDesc: String = "",
    val lastUpgradeTime: Long = 0L,
    val firmwareDeployTime: Long = 0L,
    val fileSize: Long = 0L,
    val controlType: Int = 0,
    val upgradingDesc: String = "",
    val downloadingDesc: String = "",
    val remind: String,
    val canUpgrade: Boolean? = null,
    val devType: Int = 0,
    val waitingDesc: String = "",
    val upgradeMode: Int = 0,
)
