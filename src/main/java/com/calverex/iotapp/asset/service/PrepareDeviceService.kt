/*
 * Finds the home that belongs to an asset and asks the home plugin to load that home's details. It
 * checks key-value storage for the home id first. On a miss, it calls the asset's associated-data
 * endpoint asynchronously, stores the returned home and device group ids, and only then fetches
 * the detail. The detail result reaches only a shared callback.
 */
package com.calverex.iotapp.asset.service

import com.calverex.iotapp.asset.bean.AssociatedModel
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.interior.api.IThingHomePlugin

class PrepareDeviceService {

    /**
     * Resolved from the plugin manager on first use rather than at construction.
     */
    private val homePlugin: IThingHomePlugin by lazy {
        PluginManager.service(IThingHomePlugin::class.java)
    }

    /**
     * The outcome of a detail request is only observed here; the loaded home is not passed back to
     * any caller.
     */
    private val homeResultCallback = object : IThingHomeResultCallback {
        override fun onError(errorCode: String?, errorMsg: String?) {
            L.w(
                "industry_asset_PrepareDeviceService",
                "homeResultCallback onError errorCode:$errorCode, errorMsg:$errorMsg"
            )
        }

        override fun onSuccess(bean: HomeBean?) {
            "homeResultCallback onSuccess homeId: ${bean?.homeId}"
        }
    }

    internal fun fetchHomeDetail(homeId: Long) {
        "fetchHomeDetail(homeId: $homeId)"
        homePlugin.newHomeInstance(homeId).getHomeDetail(homeResultCallback)
    }

    fun loadAllDeviceCacheByAssetId(assetId: String) {
        "loadAllDeviceCacheByAssetId(assetId: $assetId)"
        // 0 means no home id is cached for this asset, because 0 is the default returned for a
        // missing key.
        val cacheHomeId = KvManager.getLong("HOME_ID_SPLICE_" + assetId, 0L)
        if (cacheHomeId == 0L) {
            // For assetId a1 the path is /v1.1/industry-home/assets/a1/associated-data.
            val path = String.format("/v1.1/industry-home/assets/%s/associated-data", assetId)
            IndustryNetworkManager.createRequest(
                BizRequest("GET", path)
            ).requestAsync(
                AssociatedModel::class.java,
                object : ResultListener<AssociatedModel> {
                    // A failure is only logged and nothing is cached, so the next call sends the
                    // request again.
                    override fun onFailure(errorCode: String, errorMsg: String) {
                        L.w(
                            "industry_asset_PrepareDeviceService", "loadAllDeviceCacheByAssetId(assetId: $assetId) DEVICE_GROUP_API " +
                                "onFailure errorCode:$errorCode, errorMsg:$errorMsg"
                        )
                    }

                    override fun onSuccess(bizResult: AssociatedModel) {
                        "loadAllDeviceCacheByAssetId(assetId: $assetId) DEVICE_GROUP_API " +
                            "onSuccess bizResult:${bizResult}"
                        // Caching the home id lets later calls for the same asset skip the request
                        // and go straight to the detail fetch.
                        KvManager.putLong("HOME_ID_SPLICE_" + assetId, bizResult.homeId.toLong())
                        KvManager.putLong(
                            "DEVICE_GROUP_ID_SPLICE_" + assetId,
                            bizResult.deviceGroupId.toLong()
                        )
                        fetchHomeDetail(bizResult.homeId.toLong())
                    }
                }
            )
        } else {
            fetchHomeDetail(cacheHomeId)
        }
    }
}
