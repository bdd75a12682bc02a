/*
 * Exposes one shared IAsset, created by createAssetBusiness the first time assetBusiness is read.
 */
package com.tuya.iotapp.asset.api

class TYAssetManager {

    companion object {

        @JvmStatic
        val assetBusiness: IAsset by lazy { createAssetBusiness() }
    }
}
