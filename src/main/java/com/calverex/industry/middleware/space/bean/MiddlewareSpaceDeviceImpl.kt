/*
 * Adapts device records from three sources (a middleware space device, an asset device or a space
 * device) into one IMiddlewareSpaceDevice view. Each secondary constructor copies its source's
 * fields onto the properties declared below. Properties a constructor does not assign keep their
 * declared defaults. After construction, only deviceName, icon, absoluteIconUrl and isOnline can
 * be changed from outside; every other property has a private setter.
 */
package com.calverex.industry.middleware.space.bean

import com.calverex.iotapp.asset.api.IAssetDevice
import com.calverex.iotapp.space.api.ISpaceDevice

class MiddlewareSpaceDeviceImpl : IMiddlewareSpaceDevice {
    constructor(middlewareSpaceDevice: MiddlewareSpaceDevice) {
        deviceId = middlewareSpaceDevice.id
        deviceName = middlewareSpaceDevice.name
        isOnline = middlewareSpaceDevice.online

        icon = middlewareSpaceDevice.icon
        absoluteIconUrl = middlewareSpaceDevice.absoluteIconUrl
        // Without a space id, fall back to the home / asset id
        homeId = if (middlewareSpaceDevice.spaceId.isNullOrBlank()) middlewareSpaceDevice.homeId else middlewareSpaceDevice.spaceId
        activeTime = middlewareSpaceDevice.activeTime

        // A blank spaceId routes homeId and middlewareSpaceId to different fallbacks. With spaceId
        // "s1", both become "s1". With spaceId "" or null, homeId takes the source's homeId and
        // middlewareSpaceId takes its assetId. This constructor never sets categoryName or
        // isGateWay, so they stay "" and false.
        middlewareSpaceId = if (middlewareSpaceDevice.spaceId.isNullOrBlank()) {
            middlewareSpaceDevice.assetId
        } else {
            middlewareSpaceDevice.spaceId
        }
        category = middlewareSpaceDevice.category
        createTime = middlewareSpaceDevice.createTime
        updateTime = middlewareSpaceDevice.updateTime

        gatewayId = middlewareSpaceDevice.gatewayId

        localKey = middlewareSpaceDevice.localKey
        model = middlewareSpaceDevice.model
        productId = middlewareSpaceDevice.productId
        productName = middlewareSpaceDevice.productName

        sub = middlewareSpaceDevice.sub
        timeZone = middlewareSpaceDevice.timeZone
        uuid = middlewareSpaceDevice.uuid

        permission = middlewareSpaceDevice.permission
    }

    /**
     * Asset devices have no space id, so middlewareSpaceId comes from assetId. This constructor
     * leaves productId at "" and permission at "all".
     */
    constructor(assetDevice: IAssetDevice) {
        deviceId = assetDevice.deviceId
        deviceName = assetDevice.deviceName
        isOnline = assetDevice.isOnline

        icon = assetDevice.icon
        absoluteIconUrl = assetDevice.absoluteIconUrl
        homeId = assetDevice.homeId
        activeTime = assetDevice.activeTime

        middlewareSpaceId = assetDevice.assetId
        category = assetDevice.category
        categoryName = assetDevice.categoryName
        createTime = assetDevice.createTime
        updateTime = assetDevice.updateTime

        gatewayId = assetDevice.gatewayId

        localKey = assetDevice.localKey
        model = assetDevice.model
        productName = assetDevice.productName

        sub = assetDevice.sub
        timeZone = assetDevice.timeZone
        uuid = assetDevice.uuid

        isGateWay = assetDevice.isGateWay

    }

    /**
     * Unlike the first constructor, spaceId is copied as given, with no blank check or fallback.
     * productId stays "".
     */
    constructor(spaceDevice: ISpaceDevice) {
        deviceId = spaceDevice.deviceId
        deviceName = spaceDevice.deviceName
        isOnline = spaceDevice.isOnline

        icon = spaceDevice.icon
        absoluteIconUrl = spaceDevice.absoluteIconUrl
        homeId = spaceDevice.homeId
        activeTime = spaceDevice.activeTime

        middlewareSpaceId = spaceDevice.spaceId
        category = spaceDevice.category
        categoryName = spaceDevice.categoryName
        createTime = spaceDevice.createTime
        updateTime = spaceDevice.updateTime

        gatewayId = spaceDevice.gatewayId

        localKey = spaceDevice.localKey
        model = spaceDevice.model
        productName = spaceDevice.productName

        sub = spaceDevice.sub
        timeZone = spaceDevice.timeZone
        uuid = spaceDevice.uuid

        isGateWay = spaceDevice.isGateWay
        permission = spaceDevice.permission

    }

    /**
     * The class has no primary constructor, so these initializers run before whichever secondary
     * constructor body is called. The constructors then overwrite the values they copy.
     */
    override var deviceId: String = ""
        private set

    /**
     * This property, icon, absoluteIconUrl and isOnline keep public setters, so callers can
     * refresh them on an existing instance.
     */
    override var deviceName: String = ""

    override var icon: String = ""

    override var absoluteIconUrl: String = ""

    override var homeId: String = ""
        private set

    override var category: String = ""
        private set
    override var categoryName: String = ""
        private set
    override var gatewayId: String = ""
        private set
    override var localKey: String = ""
        private set
    override var model: String = ""
        private set
    override var productId: String = ""
        private set
    override var productName: String = ""
        private set
    override var timeZone: String = ""
        private set
    override var uuid: String = ""
        private set

    override var activeTime: Long = 0L
        private set

    override var createTime: Long = 0L
        private set

    override var updateTime: Long = 0L
        private set

    override var sub: Boolean = false
        private set

    override var isOnline: Boolean = false
    /**
     * This flag is read only through getIsGateWay. The asset and space constructors set it from
     * their source, and instances built from MiddlewareSpaceDevice report false.
     */
    private var isGateWay: Boolean = false

    override fun getIsGateWay(): Boolean {
        return isGateWay
    }

    override var middlewareSpaceId: String = ""
        private set

    /**
     * The default "all" is what remains when a constructor does not copy a permission, as in the
     * asset-device constructor.
     */
    override var permission: String = "all"
        private set
}
