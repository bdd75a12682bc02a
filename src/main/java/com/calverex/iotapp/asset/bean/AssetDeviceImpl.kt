/*
 * Exposes an IndustryAssetDevice through the IAssetDevice interface by passing every getter
 * through to the wrapped object and letting four setters (absolute icon URL, name, icon, online
 * status) change it in place. The wrapper keeps no fields of its own, so each read shows the
 * wrapped object's current state and each write is seen by any other holder of that same object.
 */
package com.calverex.iotapp.asset.bean

import com.calverex.iotapp.asset.api.IAssetDevice

class AssetDeviceImpl(private val industryAssetDevice: IndustryAssetDevice):IAssetDevice {
    override fun getAbsoluteIconUrl(): String {
        return industryAssetDevice.absoluteIconUrl
    }

    override fun getActiveTime(): Long {
        return industryAssetDevice.activeTime
    }

    override fun getAssetId(): String {
        return industryAssetDevice.assetId
    }

    override fun getCategory(): String {
        return industryAssetDevice.category
    }

    override fun getCategoryName(): String {
        return industryAssetDevice.categoryName
    }

    override fun getCreateTime(): Long {
        return industryAssetDevice.createTime
    }

    /**
     * The interface's device id is read from the wrapped object's plain id field.
     */
    override fun getDeviceId(): String {
        return industryAssetDevice.id
    }

    /**
     * The device name maps to the wrapped name field, which is the same field setDeviceName
     * writes.
     */
    override fun getDeviceName(): String {
        return industryAssetDevice.name
    }

    override fun getGatewayId(): String {
        return industryAssetDevice.gatewayId
    }

    override fun getHomeId(): String {
        return industryAssetDevice.homeId
    }

    override fun getIcon(): String {
        return industryAssetDevice.icon
    }

    override fun getIsGateWay(): Boolean {
        return industryAssetDevice.isGateWay
    }

    override fun getLocalKey(): String {
        return industryAssetDevice.localKey
    }

    override fun getModel(): String {
        return industryAssetDevice.model
    }

    override fun getProductName(): String {
        return industryAssetDevice.productName
    }

    override fun getSub(): Boolean {
        return industryAssetDevice.sub
    }

    override fun getTimeZone(): String {
        return industryAssetDevice.timeZone
    }

    override fun getUpdateTime(): Long {
        return industryAssetDevice.updateTime
    }

    override fun getUuid(): String {
        return industryAssetDevice.uuid
    }

    /**
     * Online status has both this reader and setOnline, so it can be changed locally without
     * touching any other field.
     */
    override fun isOnline(): Boolean {
        return industryAssetDevice.online
    }

    override fun setAbsoluteIconUrl(absoluteIconUrl: String) {
        industryAssetDevice.absoluteIconUrl = absoluteIconUrl
    }

    override fun setDeviceName(deviceName: String) {
        industryAssetDevice.name = deviceName
    }

    override fun setIcon(icon: String) {
        industryAssetDevice.icon = icon
    }

    override fun setOnline(online: Boolean) {
        industryAssetDevice.online = online
    }
}
