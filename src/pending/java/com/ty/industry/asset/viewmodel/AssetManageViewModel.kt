/*
 * Backs asset management by paging child assets and by creating or deleting them through
 * AssetRepo, while single-asset details come from DeviceRepo instead. Success callbacks fire only
 * when the repository reports true. Error callbacks are handed to the repositories unchanged.
 */
package com.ty.industry.asset.viewmodel

import androidx.lifecycle.ViewModel
import com.ty.industry.base.bean.AssetBean
import com.ty.industry.base.bean.AssetsBean
import com.ty.industry.base.repo.AssetRepo
import com.ty.industry.base.repo.DeviceRepo

class AssetManageViewModel: ViewModel() {

    private val assetRepo = AssetRepo()
    private val deviceRepo = DeviceRepo()
    private var pageNum = 0

    fun loadAssets(assetId: String, isRefresh: Boolean, callback: (AssetsBean) -> Unit, errorCallback: (String?) -> Unit) {
        // One page counter is shared by every loadAssets call, so switching assetId without a
        // refresh continues the previous count.
        pageNum = if (isRefresh) 0 else pageNum + 1
        assetRepo.loadAssets(assetId, pageNum, 20, callback, errorCallback)
    }

    fun deleteAsset(
        assetId: String,
        callback: () -> Unit,
        errorCallback: (retCode: String?, retMsg: String?) -> Unit
    ) {
        assetRepo.deleteAsset(assetId, { success ->
            if (success) {
                callback()
            }
        }, errorCallback)
    }

    fun createAsset(
        name: String,
        parentAssetId: String?,
        callback: () -> Unit,
        errorCallback: (retCode: String?, retMsg: String?) -> Unit
    ) {
        // parentAssetId may be null here, unlike in AssetDetailViewModel.
        assetRepo.createAsset(name, parentAssetId, { success ->
            if (success) {
                callback()
            }
        }, errorCallback)
    }

    fun getAssetDetail(assetId: String, callback: (AssetBean) -> Unit) {
        deviceRepo.getAssetDetail(assetId, callback)
    }
}
