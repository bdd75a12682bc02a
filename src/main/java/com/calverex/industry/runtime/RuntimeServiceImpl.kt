/*
 * Holds the three ids as plain fields. Each setter stores null as an empty string, so no getter
 * returns null.
 */
package com.calverex.industry.runtime

import com.calverex.industry.runtime.api.RuntimeService

/** Keeps the current asset, home and device group while the app runs. */
class RuntimeServiceImpl : RuntimeService() {
    /**
     * All three start empty, so a getter called before its setter returns an empty string.
     */
    private var assetId = ""
    private var homeId = ""
    private var deviceGroupId = ""

    override fun getAssetId(): String = assetId

    override fun setAssetId(assetId: String?) {
        this.assetId = assetId ?: ""
    }

    override fun getHomeId(): String = homeId

    override fun setHomeId(homeId: String?) {
        this.homeId = homeId ?: ""
    }

    override fun getDeviceGroupId(): String = deviceGroupId

    override fun setDeviceGroupId(deviceGroupId: String?) {
        this.deviceGroupId = deviceGroupId ?: ""
    }
}
