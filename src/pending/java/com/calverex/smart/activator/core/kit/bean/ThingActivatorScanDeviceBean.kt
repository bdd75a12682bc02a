package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.sdk.bean.ThingMatterDiscovery
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum

import java.io.Serializable

/**
 * 扫描到的信息封装类
 * @property uniqueId 唯一主键,不能为空
 * @property name 设备名称
 * @property icon 设备图标
 * @property scanDeviceTypeList 扫描到的设备类型：[ThingActivatorScanType]（支持多选）
 * @property supprotActivatorTypeList 设备支持的配网类型：[ThingDeviceActiveModeEnum]（支持多选）
 * @property pid 设备 pid
 * @property isSupport5G 是否支持 5G 频段
 * @property isIpcDevice 是否是IPC设备
 * @property matterInfoExtra 当设备是 matter 设备时，获得 Discovery 信息。
 * @property bindLevel 绑定等级
 */
class ThingActivatorScanDeviceBean (
    val uniqueId: String = "",
    var name: String? = "",
    var icon: String? = "",
    var scanDeviceTypeList: List<ThingActivatorScanType> = arrayListOf(),
    var supprotActivatorTypeList: List<ThingDeviceActiveModeEnum> = arrayListOf(),
    var pid: String? = "",
    var isSupport5G: Boolean = false,
    var isIpcDevice: Boolean = false,
    var matterInfoExtra: ThingMatterDiscovery? = null,
    var bindLevel: Int = 0
) : Serializable {

    /**
     * matter 的设备类型。
     */
    val matterDeviceType: MatterDeviceTypeEnum? get() = matterInfoExtra?.deviceType

    /**
     * 是否是 thing 设备
     */
    val isThingMatter: Boolean? get() = matterInfoExtra?.isThingMatter


    /**
     * Lists every constructor field. The derived matterDeviceType and isThingMatter are left out
     * because both come from matterInfoExtra.
     */
    override fun toString(): String {
        // A field added to the constructor must also be added here by hand, or it will not show up
        // in logs.
        return "ThingActivatorScanDeviceBean(uniqueId='$uniqueId', name=$name, icon=$icon, scanDeviceTypeList=$scanDeviceTypeList, supprotActivatorTypeList=$supprotActivatorTypeList, pid=$pid, isSupport5G=$isSupport5G, isIpcDevice = $isIpcDevice, matterInfoExtra=$matterInfoExtra, bindLevel=$bindLevel)"
    }
}
