package com.calverex.iotapp.asset.bean

import com.calverex.iotapp.asset.api.IAssetDevice

/**
 * Every call forwards to the wrapped object and nothing is stored here. Device id, name and online
 * state map to differently named members (getId, getName, getOnline).
 */
class AssetDeviceImpl(private val industryAssetDevice: IndustryAssetDevice):IAssetDevice {
    override fun getAbsoluteIconUrl(): String {
        return industryAssetDevice.getAbsoluteIconUrl()
    }

    override fun getActiveTime(): Long {
        return industryAssetDevice.getActiveTime()
    }

    override fun getAssetId(): String {
        return industryAssetDevice.getAssetId()
    }

    override fun getCategory(): String {
        return industryAssetDevice.getCategory()
    }

    override fun getCategoryName(): String {
        return industryAssetDevice.getCategoryName()
    }

    override fun getCreateTime(): Long {
        return industryAssetDevice.getCreateTime()
    }

    override fun getDeviceId(): String {
        return industryAssetDevice.getId()
    }

    override fun getDeviceName(): String {
        return industryAssetDevice.getName()
    }

    override fun getGatewayId(): String {
        return industryAssetDevice.getGatewayId()
    }

    override fun getHomeId(): String {
        return industryAssetDevice.getHomeId()
    }

    override fun getIcon(): String {
        return industryAssetDevice.getIcon()
    }

    override fun getIsGateWay(): Boolean {
        return industryAssetDevice.isGateWay()
    }

    override fun getLocalKey(): String {
        return industryAssetDevice.getLocalKey()
    }

    override fun getModel(): String {
        return industryAssetDevice.getModel()
    }

    override fun getProductName(): String {
        return industryAssetDevice.getProductName()
    }

    override fun getSub(): Boolean {
        return industryAssetDevice.getSub()
    }

    override fun getTimeZone(): String {
        return industryAssetDevice.getTimeZone()
    }

    override fun getUpdateTime(): Long {
        return industryAssetDevice.getUpdateTime()
    }

    override fun getUuid(): String {
        return industryAssetDevice.getUuid()
    }

    override fun isOnline(): Boolean {
        return industryAssetDevice.getOnline()
    }

    /**
     * Setters also only forward, so any holder of the same IndustryAssetDevice sees what the
     * wrapped object does with the new value.
     */
    override fun setAbsoluteIconUrl(absoluteIconUrl: String) {
        industryAssetDevice.setAbsoluteIconUrl(absoluteIconUrl)
    }

    override fun setDeviceName(deviceName: String) {
        industryAssetDevice.setName(deviceName)
    }

    override fun setIcon(icon: String) {
        industryAssetDevice.setIcon(icon)
    }

    override fun setOnline(online: Boolean) {
        industryAssetDevice.setOnline(online)
    }
}
