/*
 * Resolves device, group and mesh plugin services from PluginManager and reads device and group
 * beans from their caches. The lazy holders put off each service lookup until devicePlugin or
 * groupDevicePlugin is first read, not when the object loads. getDeviceBean, getGroupBean2 and
 * registerMqttListener each pass a single call through to the resolved plugin.
 */
package com.calverex.smart.scene.lib.util

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice
import com.calverex.smart.interior.api.IThingBlueMeshPlugin
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

object DeviceUtil {

    /**
     * Kotlin's default lazy mode is synchronized, so concurrent first reads resolve each service
     * only once.
     */
    private val devicePluginLazy = lazy { PluginManager.service(IThingDevicePlugin::class.java) }
    private val groupDevicePluginLazy = lazy { PluginManager.service(IThingGroupPlugin::class.java) }
    private val meshPluginLazy = lazy { PluginManager.service(IThingBlueMeshPlugin::class.java) }

    /**
     * 蓝牙设备及SIG Mesh设备缓存数据
     */
    private val blueMeshDevices: MutableMap<String, IThingBlueMeshDevice> = mutableMapOf<String, IThingBlueMeshDevice>()

    /**
     * 蓝牙设备及SIG Mesh设备缓存数据map
     */
    private val blueMeshDeviceMap: MutableMap<String, IThingBlueMeshDevice> = mutableMapOf()

    /**
     * 设备缓存数据
     */
    private val deviceMap: MutableMap<String, IThingDevice> = mutableMapOf()
    /**
     * Keyed by a numeric group id, unlike the string-keyed device maps above.
     */
    private val groupsById: MutableMap<Long, IThingGroup> = mutableMapOf()

    /**
     * The first read triggers the lookup, and later reads return the same resolved service.
     */
    private val devicePlugin: IThingDevicePlugin
        get() = devicePluginLazy.value

    private val groupDevicePlugin: IThingGroupPlugin
        get() = groupDevicePluginLazy.value

    /**
     * The return type is nullable, so callers must handle an id the device cache does not resolve.
     */
    fun getDeviceBean(deviceId: String): DeviceBean? {
        return devicePlugin.thingSmartDeviceInstance.getDev(deviceId)
    }
    fun getGroupBean2(groupId: Long): GroupBean? {
        return groupDevicePlugin.groupCacheInstance.getGroupBean(groupId)
    }
    /**
     * The class token fixes the message type T, so clazz and listener must agree on the same T.
     */
    fun <T> registerMqttListener(clazz: Class<T>, listener: IDeviceMqttProtocolListener<T>) {
        devicePlugin.thingSmartDeviceInstance.registerDeviceMqttListener(clazz, listener)
    }

    enum class OperateDevActionType {
        ACTION_WRITE, ACTION_CLEAR
    }
}
