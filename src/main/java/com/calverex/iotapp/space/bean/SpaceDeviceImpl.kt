/*
 * Presents an IndustrySpaceDevice through the ISpaceDevice interface. Each getter reads the
 * wrapped device at call time rather than a copy. The setters write straight into that same
 * object, so a change is visible through this wrapper and to every other holder of the device.
 */
package com.calverex.iotapp.space.bean

import com.calverex.iotapp.space.api.ISpaceDevice

class SpaceDeviceImpl(private val industrySpaceDevice: IndustrySpaceDevice): ISpaceDevice {
    override fun getDeviceId(): String {
        return industrySpaceDevice.id
    }

    override fun getUuid(): String {
        return industrySpaceDevice.uuid
    }

    override fun getDeviceName(): String {
        return industrySpaceDevice.name
    }

    override fun getIcon(): String {
        return industrySpaceDevice.icon
    }

    override fun getAbsoluteIconUrl(): String {
        return industrySpaceDevice.absoluteIconUrl
    }

    /**
     * The home id is taken from spaceId, so it always equals getSpaceId().
     */
    override fun getHomeId(): String {
        return industrySpaceDevice.spaceId
    }

    override fun getProductName(): String {
        return industrySpaceDevice.productName
    }

    override fun getGatewayId(): String {
        return industrySpaceDevice.gatewayId
    }

    override fun getPermission(): String {
        return industrySpaceDevice.permission
    }

    override fun getSpaceId(): String {
        return industrySpaceDevice.spaceId
    }

    override fun getActiveTime(): Long {
        return industrySpaceDevice.activeTime
    }

    override fun getCreateTime(): Long {
        return industrySpaceDevice.createTime
    }

    override fun getUpdateTime(): Long {
        return industrySpaceDevice.updateTime
    }

    override fun isOnline(): Boolean {
        return industrySpaceDevice.online
    }

    override fun getLocalKey(): String {
        return industrySpaceDevice.localKey
    }

    override fun getModel(): String {
        return industrySpaceDevice.model
    }

    override fun getTimeZone(): String {
        return industrySpaceDevice.timeZone
    }

    override fun getCategory(): String {
        return industrySpaceDevice.category
    }

    /**
     * Always returns an empty string; no category name is read from the wrapped device.
     */
    override fun getCategoryName(): String {
        return ""
    }

    override fun getSub(): Boolean {
        return industrySpaceDevice.sub
    }

    /**
     * Always returns false, whatever the wrapped device holds.
     */
    override fun getIsGateWay(): Boolean {
        return false
    }

    /**
     * This setter and the three below change the wrapped device in place. None of them check their
     * input.
     */
    fun setAbsoluteIconUrl(absoluteIconUrl: String) {
        industrySpaceDevice.absoluteIconUrl = absoluteIconUrl
    }

    fun setDeviceName(deviceName: String) {
        industrySpaceDevice.name = deviceName
    }

    fun setIcon(icon: String) {
        industrySpaceDevice.icon = icon
    }

    fun setOnline(online: Boolean) {
        industrySpaceDevice.online = online
    }
}
