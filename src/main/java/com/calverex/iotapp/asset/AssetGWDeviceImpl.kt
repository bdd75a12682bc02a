/*
 * Adapts an IndustrySpaceGWDevice to IAssetGWDevice by forwarding every property read and write to
 * the wrapped object. A change made through either view is therefore visible in the other;
 * deviceId maps to the wrapped object's id field.
 */
package com.calverex.iotapp.asset

import com.calverex.iotapp.asset.api.IAssetGWDevice
import com.calverex.iotapp.space.bean.IndustrySpaceGWDevice

/**
 * 资产网关设备实现类
 */
class AssetGWDeviceImpl(private val assetGWDevice: IndustrySpaceGWDevice) : IAssetGWDevice {


    override var category: String
        get() = assetGWDevice.category
        set(value) {
            assetGWDevice.category = value
        }

    override var deviceId: String
        get() = assetGWDevice.id
        set(value) {
            assetGWDevice.id = value
        }

    override var name: String
        get() = assetGWDevice.name
        set(value) {
            assetGWDevice.name = value
        }

    override var isOnline: Boolean
        get() = assetGWDevice.online
        set(value) {
            assetGWDevice.online = value
        }

}
