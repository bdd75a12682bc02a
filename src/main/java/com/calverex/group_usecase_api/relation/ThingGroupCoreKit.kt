/*
 * Gives group code one entry point to device, group, home and mesh data held by platform plugins,
 * plus a stored relation id. Most lookups go through plugin services that are resolved lazily on
 * first use and then reused. They return null or an empty value when a plugin or the data is
 * missing. The relation id lives in preferences: setGroupBizRelationId stores it, and getHomeName
 * reads it back to choose which home's name to return.
 */
package com.calverex.group_usecase_api.relation

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup
import com.calverex.smart.interior.api.IThingBlueMeshPlugin
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.interior.api.IThingUserAggregatePlugin
import com.calverex.smart.interior.device.IThingGroupCache
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.sdk.api.IThingWifiGroup
import com.calverex.smart.sdk.api.IThingZigbeeGroup
import com.calverex.smart.sdk.api.bluemesh.ISigMeshManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

object ThingGroupCoreKit {
    fun getDeviceBean(devId: String): DeviceBean? {
        return thingDevicePlugin?.thingSmartDeviceInstance?.getDev(devId)
    }

    fun getGroupBean(groupId: Long): GroupBean? {
        return thingGroupPlugin?.groupCacheInstance?.getGroupBean(groupId)
    }

    fun getHomeName(): String {
        // Returns an empty string when any plugin, data instance or home along the chain is
        // missing.
        return thingHomePlugin?.dataInstance?.getHomeBean(getGroupBizRelationId() ?: 0L)?.name
            ?: ""
    }

    fun getMeshDevices(meshId: String): List<DeviceBean> {
        return thingHomePlugin?.dataInstance?.getMeshDeviceList(meshId) ?: ArrayList()
    }

    fun getGroupBizRelationId(): Long? {
        val relationId = PreferencesUtil.getLong("groupBizRelationId")
        // A stored 42 is returned as is, while 0 or -5 come back as 0, so the result is never null
        // despite the nullable type.
        return if (relationId > 0L) relationId else 0L
    }

    fun getDeviceRoomName(devId: String): String {
        return thingHomePlugin?.dataInstance?.getDeviceRoomBean(devId)?.name ?: ""
    }

    fun getSigMeshManager(): ISigMeshManager? {
        return thingBlueMeshPlugin?.sigMeshInstance
    }

    fun getSubDeviceBean(devId: String, nodeId: String): DeviceBean? {
        return thingHomePlugin?.dataInstance?.getSubDeviceBeanByNodeId(devId, nodeId)
    }

    fun getGroupCache(): IThingGroupCache? {
        return thingGroupPlugin?.groupCacheInstance
    }

    fun newBlueMeshDevice(meshId: String): IThingBlueMeshDevice? {
        return thingBlueMeshPlugin?.newBlueMeshDeviceInstance(meshId)
    }

    fun newBlueMeshGroup(groupId: Long): IThingBlueMeshGroup? {
        return thingBlueMeshPlugin?.newBlueMeshGroupInstance(groupId)
    }

    fun newGroup(groupId: Long): IThingGroup {
        // Fetches the group plugin service directly on each call instead of through the lazy
        // properties.
        return PluginManager.service(IThingGroupPlugin::class.java).newGroupInstance(groupId)
    }

    fun newSigMeshDevice(meshId: String): IThingBlueMeshDevice? {
        return thingBlueMeshPlugin?.newSigMeshDeviceInstance(meshId)
    }

    fun newSigMeshGroup(groupId: Long): IThingBlueMeshGroup? {
        return thingBlueMeshPlugin?.newSigMeshGroupInstance(groupId)
    }

    fun newWifiGroup(groupId: Long): IThingWifiGroup? {
        return thingDevicePlugin?.newWifiGroupInstance(groupId)
    }

    fun newZigbeeGroup(): IThingZigbeeGroup? {
        return thingDevicePlugin?.newZigbeeGroupInstance()
    }

    fun newZigbeeGroupWithId(groupId: Long): IThingZigbeeGroup? {
        return thingDevicePlugin?.newZigbeeGroupInstance(groupId)
    }

    fun setGroupBizRelationId(relationId: Long?) {
        // A null id leaves the stored value unchanged.
        relationId?.let { PreferencesUtil.set("groupBizRelationId", relationId) }
    }

    private val userAggregationPluginLazy =
        lazy { PluginManager.service(IThingUserAggregatePlugin::class.java) }
    /**
     * Each holder calls PluginManager.service once, on first access, and caches the result,
     * including a null one. Kotlin's default lazy is synchronized, so concurrent first accesses
     * still resolve the service only once.
     */
    private val thingBlueMeshPluginLazy =
        lazy { PluginManager.service(IThingBlueMeshPlugin::class.java) }
    private val thingDevicePluginLazy =
        lazy { PluginManager.service(IThingDevicePlugin::class.java) }
    private val thingGroupPluginLazy = lazy { PluginManager.service(IThingGroupPlugin::class.java) }
    private val thingHomePluginLazy = lazy { PluginManager.service(IThingHomePlugin::class.java) }

    /**
     * These delegate to the lazy holders, so the service lookup happens when a method first uses
     * them, not when the object is initialized.
     */
    private val thingBlueMeshPlugin by thingBlueMeshPluginLazy
    private val thingDevicePlugin by thingDevicePluginLazy
    private val thingGroupPlugin by thingGroupPluginLazy
    private val thingHomePlugin by thingHomePluginLazy

}
