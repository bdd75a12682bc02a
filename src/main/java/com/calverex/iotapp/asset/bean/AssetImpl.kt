/*
 * Presents an IndustryAsset as an IAsset, reading every property from the wrapped object and
 * writing the name, permission and two child counts back into it.
 */
package com.calverex.iotapp.asset.bean

import com.calverex.iotapp.asset.api.IAsset

class AssetImpl(private val industryAsset: IndustryAsset) : IAsset {
    override fun getAssetId(): String = industryAsset.assetId

    override fun getAssetName(): String = industryAsset.assetName

    override fun getCurrentAssetDeviceNum(): Int = industryAsset.currentAssetDeviceNum

    override fun getCurrentSubAssetNum(): Int = industryAsset.currentSubAssetNum

    override fun getParentAssetId(): String = industryAsset.parentAssetId

    override fun getPath(): String = industryAsset.path

    override fun getPermission(): String = industryAsset.permission

    override fun getUserDefinedPath(): String = industryAsset.userDefinedPath

    /**
     * Nothing here recomputes the device or sub-asset counts; they change only through these
     * setters or in the wrapped object itself.
     */
    override fun setAssetName(name: String) {
        industryAsset.assetName = name
    }

    override fun setCurrentAssetDeviceNum(num: Int) {
        industryAsset.currentAssetDeviceNum = num
    }

    override fun setCurrentSubAssetNum(num: Int) {
        industryAsset.currentSubAssetNum = num
    }

    override fun setPermission(permission: String) {
        industryAsset.permission = permission
    }

}
