package com.calverex.iotapp.asset.bean

import com.calverex.iotapp.asset.api.IAsset

/**
 * Thin delegate with no state of its own. Only the name, both counts and the permission can be
 * set; id, parent id and both paths are read-only.
 */
class AssetImpl(private val industryAsset: IndustryAsset) : IAsset {
    override fun getAssetId(): String = industryAsset.getAssetId()

    override fun getAssetName(): String = industryAsset.getAssetName()

    override fun getCurrentAssetDeviceNum(): Int = industryAsset.getCurrentAssetDeviceNum()

    override fun getCurrentSubAssetNum(): Int = industryAsset.getCurrentSubAssetNum()

    override fun getParentAssetId(): String = industryAsset.getParentAssetId()

    override fun getPath(): String = industryAsset.getPath()

    override fun getPermission(): String = industryAsset.getPermission()

    override fun getUserDefinedPath(): String = industryAsset.getUserDefinedPath()

    override fun setAssetName(name: String) {
        industryAsset.setAssetName(name)
    }

    override fun setCurrentAssetDeviceNum(num: Int) {
        industryAsset.setCurrentAssetDeviceNum(num)
    }

    override fun setCurrentSubAssetNum(num: Int) {
        industryAsset.setCurrentSubAssetNum(num)
    }

    override fun setPermission(permission: String) {
        industryAsset.setPermission(permission)
    }

}
