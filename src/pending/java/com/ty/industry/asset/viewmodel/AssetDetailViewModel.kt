/*
 * Screen-level holder that forwards asset list paging and asset create, rename and delete requests
 * to one AssetRepo. It turns the repository's boolean results into plain success callbacks. Paging
 * state lives in pageNum, so one instance must serve the successive loads of one list.
 */
package com.ty.industry.asset.viewmodel

import androidx.lifecycle.ViewModel
import com.ty.industry.base.bean.AssetsBean
import com.ty.industry.base.repo.AssetRepo

class AssetDetailViewModel: ViewModel() {

    private val repo = AssetRepo()
    private var pageNum = 0

    fun loadAssets(assetId: String, isRefresh: Boolean, callback: (AssetsBean) -> Unit, errorCallback: (String?) -> Unit) {
        // Refresh restarts at page 0, and each other call moves one page on: a refresh followed by
        // two more loads requests pages 0, 1 and 2, with 20 items each.
        pageNum = if (isRefresh) 0 else pageNum + 1
        repo.loadAssets(assetId, pageNum, 20, callback, errorCallback)
    }

    fun updateAsset(
        assetId: String,
        name: String,
        callback: () -> Unit,
        errorCallback: (retCode: String?, retMsg: String?) -> Unit
    ) {
        // When the repository reports false, this wrapper calls neither callback itself.
        repo.updateAsset(assetId, name, { success ->
            if (success) {
                callback()
            }
        }, errorCallback)
    }

    fun deleteAsset(
        assetId: String,
        callback: () -> Unit,
        errorCallback: (retCode: String?, retMsg: String?) -> Unit
    ) {
        repo.deleteAsset(assetId, { success ->
            if (success) {
                callback()
            }
        }, errorCallback)
    }

    fun createAsset(
        name: String,
        parentAssetId: String,
        callback: () -> Unit,
        errorCallback: (retCode: String?, retMsg: String?) -> Unit
    ) {
        repo.createAsset(name, parentAssetId, { success ->
            if (success) {
                callback()
            }
        }, errorCallback)
    }

}
