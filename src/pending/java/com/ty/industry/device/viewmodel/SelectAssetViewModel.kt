/*
 * Fetches the child assets of a given asset through AssetRepo while a full-page loading view is
 * shown, then hands the list to a callback. For the top level, which is requested with an empty
 * id, a pseudo entry for all devices comes first, even when the request fails outside a cache
 * refresh. Asset detail requests go straight to DeviceRepo.
 */
package com.ty.industry.device.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel

import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.utils.ToastUtil
import com.ty.industry.base.bean.AssetBean
import com.ty.industry.base.bean.AssetPermission
import com.ty.industry.base.repo.AssetRepo
import com.ty.industry.base.repo.DeviceRepo
import com.ty.industry.device.R
import com.ty.industry.device.view.DeviceFragment

class SelectAssetViewModel : ViewModel() {

    private val assetRepo = AssetRepo()
    private val deviceRepo = DeviceRepo()

    fun loadAssets(
        context: Context,
        assetId: String,
        isRefreshCache: Boolean = false,
        callback: (List<AssetBean>) -> Unit
    ) {
        ProgressUtils.showLoadingViewFullPageWithDialog(context)
        assetRepo.loadAssets(assetId, 0, 100, { assets ->
            ProgressUtils.hideLoadingViewFullPage()
            if (assetId == "") {
                (assets.assets as ArrayList<AssetBean>).add(0, getAllBean(context))
            }
            callback(assets.assets)
        }, { errorMessage ->
            ProgressUtils.hideLoadingViewFullPage()
            ToastUtil.shortToast(context, errorMessage)
            // A failed first load still yields the all-devices entry for the top level, while a
            // failed cache refresh yields an empty list.
            if (!isRefreshCache) {
                val assetBeans = ArrayList<AssetBean>()
                if (assetId == "") {
                    assetBeans.add(0, getAllBean(context))
                }
                callback(assetBeans)
            } else {
                callback(ArrayList())
            }
        })
    }

    // Pseudo asset entry that stands for all devices
    private fun getAllBean(context: Context): AssetBean {
        val allBean = AssetBean()
        // "all" is the sentinel id for this entry, and deviceNum takes whatever count
        // DeviceFragment holds when this runs.
        allBean.assetId = "all"
        allBean.assetName = context.getString(R.string.all_dev)
        allBean.deviceNum = DeviceFragment.mAllDevicesCount
        allBean.permission = AssetPermission.ALL
        return allBean
    }

    fun getAssetDetail(assetId: String?, callback: (AssetBean) -> Unit) {
        // A null id returns without ever calling the callback.
        if (assetId == null) return
        deviceRepo.getAssetDetail(assetId, callback)
    }
}
