/*
 * Wraps a BLE scan result together with display and permission flags. Its init block derives the
 * device's Bluetooth activation type and the identifier that keys it. The type comes from the scan
 * bean's provider name and config type. The key is the MAC for mesh types and the UUID otherwise.
 * Both are set only once, so later changes to scanDeviceBean leave deviceType and uniqueId as they
 * were.
 */
package com.calverex.smart.activator.core.kit.bean

import com.calverex.sdk.ble.core.protocol.entity.SupportType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum
import com.calverex.smart.android.ble.api.BleConfigType
import com.calverex.smart.android.ble.api.ScanDeviceBean

import java.io.Serializable

/**
 * isSupportPlugPlay is a constructor parameter only, not a stored property, and it matters only
 * for the MULT_MODE choice during init.
 */
class ThingDiscoverDeviceData(
    bean: ScanDeviceBean?, var deviceName: String?, var deviceIcon: String?,
    var whetherHasAuth: Boolean = true, //设备是否有权限配网,默认有权限
    isSupportPlugPlay: Boolean = false,
    var isSupport5G: Boolean = false,   // 是否支持 5G 频段
    var isIpcDevice: Boolean = false,   // 是否是IPC设备
    var isAppExcludedDevice: Boolean = false,
    var bindLevel: Int = 0
): Serializable {
    /**
     * Stays SINGLE_BLE when bean is null, or when a single-BLE provider reports a config type that
     * none of the branches match.
     */
    var deviceType: ThingDeviceBlueActiveTypeEnum = ThingDeviceBlueActiveTypeEnum.SINGLE_BLE
    var scanDeviceBean: ScanDeviceBean? = null
    var uniqueId:String? = null

    init {
        bean?.let {  scanDeviceBean = it }

        scanDeviceBean?.let { bean1->
            val configType = bean1.configType
            if (BleConfigType.PROVIDER_SINGLE_BLE.type == bean1.providerName) {
                if (BleConfigType.CONFIG_TYPE_SINGLE.type == configType) {
                    //设备模式　单模　蓝牙
                    deviceType = ThingDeviceBlueActiveTypeEnum.SINGLE_BLE
                } else if (BleConfigType.CONFIG_TYPE_WIFI.type == configType) {
                    //设备模式　PART1WIFI 蓝牙

                    deviceType =
                        if (SupportType.isSupportEthernet(bean1.flag)) {
                            ThingDeviceBlueActiveTypeEnum.BLE_WIRED
                        } else {
                            // Needs bit 3 of flag set and plug-and-play enabled. For example, flag
                            // 8 (binary 1000) gives 8 shr 3 = 1 and 1 and 1 = 1, so it picks
                            // MULT_MODE when isSupportPlugPlay is true. Ethernet support is
                            // checked first and wins.
                            if (bean1.flag shr 3 and 1 == 1 && isSupportPlugPlay) {
                                ThingDeviceBlueActiveTypeEnum.MULT_MODE

                            } else
                                ThingDeviceBlueActiveTypeEnum.BLE_WIFI
                        }
                } else if (BleConfigType.CONFIG_TYPE_ZIG_BEE.type == configType) {
                    //设备模式　PART2ZIGBEE 蓝牙

                    deviceType = ThingDeviceBlueActiveTypeEnum.ZIGBEE_SUB
                } else if (BleConfigType.CONFIG_TYPE_BEACON.type == configType) {
                    deviceType = ThingDeviceBlueActiveTypeEnum.BEACON
                } else if (BleConfigType.CONFIG_TYPE_CAT1.type == configType) {
                    deviceType = ThingDeviceBlueActiveTypeEnum.BLE_CAT1

                } else if (BleConfigType.CONFIG_TYPE_WIFI_P3_PLUS_BLE_FIRST.type == configType) {
                    deviceType = ThingDeviceBlueActiveTypeEnum.BLE_WIFI_BLE_FIRST
                } else if (BleConfigType.CONFIG_TYPE_WIFI_P4_PLUS_BLE_FIRST.type == configType) {
                    deviceType = ThingDeviceBlueActiveTypeEnum.BLE_WIFI_BLE_FIRST
                }

            } else {
                // Any other provider is treated as mesh: a single config gives a gateway, a
                // together config gives a sub-device, and every other config type falls to
                // SIGMESH_SUB.
                if (BleConfigType.CONFIG_TYPE_SINGLE.type == configType) {
                    deviceType = ThingDeviceBlueActiveTypeEnum.MESH_GW
                } else if (BleConfigType.CONFIG_TYPE_TOGETHER.type == configType) {
                    deviceType = ThingDeviceBlueActiveTypeEnum.MESH_SUB
                } else {
                    deviceType = ThingDeviceBlueActiveTypeEnum.SIGMESH_SUB
                }
            }

            // Mesh types are keyed by MAC and all others by UUID, so uniqueId has no single
            // format. It stays null if bean was null.
            uniqueId = if(deviceType == ThingDeviceBlueActiveTypeEnum.SIGMESH_SUB
                ||deviceType == ThingDeviceBlueActiveTypeEnum.MESH_SUB
                ||deviceType == ThingDeviceBlueActiveTypeEnum.MESH_GW) bean1.mac else bean1.uuid
        }

    }


    override fun toString(): String {
        return "ThingDiscoverDeviceData(deviceName=$deviceName, deviceIcon=$deviceIcon, whetherHasAuth=$whetherHasAuth, isSupport5G=$isSupport5G, isIpcDevice=$isIpcDevice, isAppExcludedDevice=$isAppExcludedDevice, " +
                "uniqueId=$uniqueId, scanDeviceBean=$scanDeviceBean, deviceType=$deviceType, bindLevel=$bindLevel)"
    }


}
