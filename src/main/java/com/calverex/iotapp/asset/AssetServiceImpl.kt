/*
 * Wraps the asset REST endpoints behind IAssetService, one method per operation. Each method
 * builds a BizRequest, sends it through IndustryNetworkManager, and answers the caller's callback
 * from an anonymous ResultListener. On success, response beans are wrapped in interface
 * implementations such as AssetImpl. On failure, the string error code goes through toIntOrUnknown
 * and then to onError. The only shared state is the lazily built PrepareDeviceService, which
 * devices uses to preload a device cache.
 */
package com.calverex.iotapp.asset

import com.calverex.iotapp.asset.api.IAsset
import com.calverex.iotapp.asset.api.IAssetDeviceListResult
import com.calverex.iotapp.asset.api.IAssetGWDevice
import com.calverex.iotapp.asset.api.IAssetManager
import com.calverex.iotapp.asset.api.IAssetService
import com.calverex.iotapp.asset.api.IDeviceStatistic
import com.calverex.iotapp.asset.api.bean.AssociatedModel
import com.calverex.iotapp.asset.bean.IndustryAsset
import com.calverex.iotapp.asset.bean.IndustryAssetDeviceList
import com.calverex.iotapp.space.bean.IndustrySpaceGWDevice
import com.calverex.iotapp.asset.bean.IndustryAssetListBean
import com.calverex.iotapp.asset.bean.IndustryDeviceStatistics
import com.calverex.iotapp.asset.bean.AssetImpl
import com.calverex.iotapp.asset.bean.AssetDeviceListResultImpl
import com.calverex.iotapp.asset.bean.DeviceStatisticsImpl
import com.calverex.iotapp.asset.service.PrepareDeviceService
import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.common.tools.toIntOrUnknown
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener

/**
 * As a Kotlin object this is a process-wide singleton, so prepareDeviceService is shared by every
 * caller of every method.
 */
object AssetServiceImpl: IAssetService {

    /**
     * The %s is filled by String.format in associatedModel; asset id "a1" yields
     * "/v1.1/industry-home/assets/a1/associated-data".
     */
    private const val DEVICE_GROUP_API = "/v1.1/industry-home/assets/%s/associated-data"
    /**
     * Used bare for create and subAssets; asset, remove and update append "/" plus the asset id to
     * address one asset.
     */
    private const val ASSET_API = "/v1.1/iot-03/app/assets"
    private const val ASSET_DEVICE_API = "/v1.0/iot-03/app/devices"
    private const val API_DEVICE_STATISTICS = "/v1.1/iot-03/app/devices/statistics"

    /**
     * Built on the first access, and only devices ever touches it. Kotlin's default lazy is
     * synchronized, so concurrent first calls share one instance.
     */
    private val prepareDeviceService by lazy {
        PrepareDeviceService()
    }

    override fun asset(assetId: String, callback: IndustryValueCallBack<IAsset>) {

        IndustryNetworkManager
            .createRequest(BizRequest("GET", "$ASSET_API/${assetId}", null, null))
            .requestAsync(IndustryAsset::class.java, object : ResultListener<IndustryAsset> {
                override fun onSuccess(bizResult: IndustryAsset) {
                    // The raw IndustryAsset bean is hidden behind AssetImpl before it reaches the
                    // caller.
                    callback.onSuccess(AssetImpl(bizResult))
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    callback.onError(errorCode.toIntOrUnknown(), errorMsg)
                }
            })
    }

    override fun assetManager(assetId: String): IAssetManager {
        // No request is made here. A new AssetManagerImpl is created on every call and nothing is
        // cached.
        return AssetManagerImpl(assetId)
    }

    override fun associatedModel(assetId: String, callback: IndustryValueCallBack<AssociatedModel>) {
        val api = DEVICE_GROUP_API.format(assetId)
        IndustryNetworkManager
            .createRequest(BizRequest("GET", api))
            .requestAsync(AssociatedModel::class.java, object : ResultListener<AssociatedModel> {
                override fun onSuccess(bizResult: AssociatedModel) {
                    // Unlike the other readers, the parsed AssociatedModel bean is passed through
                    // without a wrapper.
                    callback.onSuccess(bizResult)
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    callback.onError(errorCode.toIntOrUnknown(), errorMsg)
                }
            })
    }

    override fun create(name: String, parentAssetId: String?, callback: IndustryCallBack) {

        // A null parent becomes "", so both keys are always sent; create("Hall", null) posts name
        // "Hall" with parent_asset_id "". The map goes in the third BizRequest argument, as in
        // update, while the GET calls pass their parameters in the fourth.
        val param = mapOf("name" to name, "parent_asset_id" to (parentAssetId ?: ""))
        IndustryNetworkManager
            .createRequest(BizRequest("POST", ASSET_API, param, null))
            .requestAsync(Boolean::class.java, object : ResultListener<Boolean> {
                // The Boolean payload is never read, so any response that reaches onSuccess is
                // reported as success.
                override fun onSuccess(bizResult: Boolean) {
                    callback.onSuccess()
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    callback.onError(errorCode.toIntOrUnknown(), errorMsg)
                }
            })
    }

    override fun devices(
        assetId: String?,
        deviceName: String?,
        statisticType: String?,
        lastRowKey: String?,
        pageSize: Int?,
        callback: IndustryValueCallBack<IAssetDeviceListResult?>
    ) {
        // Only non-null arguments become parameters, so nulls are omitted entirely. A blank but
        // non-null string is still sent; deviceName "" adds name="".
        val params = HashMap<String, String>()

        // The preload check treats null and blank the same way, so deviceName "" with no row key
        // or type still counts as an unfiltered first page. pageSize plays no part in the check.
        assetId?.let {
            params["asset_id"] = assetId
            // An unfiltered first-page query preloads the asset's whole device cache
            if (deviceName.isNullOrBlank()
                && lastRowKey.isNullOrBlank()
                && statisticType.isNullOrBlank()
            ) {
                // This call happens before the page request is issued and does not wait on it.
                // Whatever it does runs alongside the request.
                prepareDeviceService.loadAllDeviceCacheByAssetId(assetId)
            }
        }

        deviceName?.let {
            params["name"] = deviceName
        }

        statisticType?.let {
            params["statistic_type"] = statisticType
        }

        lastRowKey?.let {
            params["last_row_key"] = lastRowKey
        }

        pageSize?.let {
            // The parameter map is String to String, so a page size of 20 is sent as "20".
            params["page_size"] = pageSize.toString()
        }

        IndustryNetworkManager
            .createRequest(BizRequest("GET", ASSET_DEVICE_API, null, params))
            .requestAsync(IndustryAssetDeviceList::class.java, object : ResultListener<IndustryAssetDeviceList> {
                override fun onSuccess(bizResult: IndustryAssetDeviceList) {
                    callback.onSuccess(AssetDeviceListResultImpl(bizResult))
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    callback.onError(errorCode.toIntOrUnknown(), errorMsg)
                }
            })
    }

    override fun gwDevices(
        assetId: String,
        lastRowKey: String,
        callback: IndustryValueCallBack<List<IAssetGWDevice>?>
    ) {
        // The gateway path is built inline rather than from a constant. lastRowKey is non-null, so
        // last_row_key is always sent, even when empty.
        val api = "/v1.0/iot-03/device-registration/assets/${assetId}/gateways"
        val param = mapOf("last_row_key" to lastRowKey)
        IndustryNetworkManager
            .createRequest(BizRequest("GET", api, null, param))
            .requestList(IndustrySpaceGWDevice::class.java, object : ResultListener<List<IndustrySpaceGWDevice>> {
                override fun onSuccess(bizResult: List<IndustrySpaceGWDevice>) {
                    // Each gateway bean is wrapped in AssetGWDeviceImpl in response order. An
                    // empty response yields an empty list, not null, even though the callback type
                    // allows null.
                    val result = mutableListOf<IAssetGWDevice>()
                    bizResult.forEach {
                        result += AssetGWDeviceImpl(it)
                    }
                    callback.onSuccess(result)
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    callback.onError(errorCode.toIntOrUnknown(), errorMsg)
                }
            })
    }

    override fun remove(assetId: String, callback: IndustryCallBack) {
        IndustryNetworkManager
            .createRequest(BizRequest("DELETE", "$ASSET_API/$assetId", null, null))
            .requestAsync(Boolean::class.java, object : ResultListener<Boolean> {
                override fun onSuccess(bizResult: Boolean) {
                    callback.onSuccess()
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    callback.onError(errorCode.toIntOrUnknown(), errorMsg)
                }
            })
    }

    override fun statistics(assetId: String?, callback: IndustryValueCallBack<List<IDeviceStatistic>?>) {
        // With a null assetId the map stays empty, so the statistics request carries no asset
        // filter.
        val params = hashMapOf<String, String>()
        assetId?.let {
            params["asset_id"] = assetId
        }

        IndustryNetworkManager
            .createRequest(
                BizRequest(
                    "GET",
                    API_DEVICE_STATISTICS,
                    null,
                    params
                )
            )
            .requestList(IndustryDeviceStatistics::class.java, object : ResultListener<List<IndustryDeviceStatistics>> {
                override fun onSuccess(bizResult: List<IndustryDeviceStatistics>) {
                    val statisticInterface = mutableListOf<IDeviceStatistic>()
                    bizResult.forEach {
                        // Same wrapping pattern as gwDevices: order is preserved and an empty
                        // response gives an empty list.
                        statisticInterface += DeviceStatisticsImpl(it)
                    }
                    callback.onSuccess(statisticInterface)
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    callback.onError(errorCode.toIntOrUnknown(), errorMsg)
                }
            })
    }

    override fun subAssets(parentAssetId: String, callback: IndustryValueCallBack<List<IAsset>>) {
        IndustryNetworkManager
            .createRequest(BizRequest("GET", ASSET_API, null, mapOf("parent_asset_id" to parentAssetId)))
            .requestAsync(IndustryAssetListBean::class.java, object : ResultListener<IndustryAssetListBean> {
                override fun onSuccess(bizResult: IndustryAssetListBean) {
                    val result = mutableListOf<IAsset>()
                    // Only the assets field of the list bean is used. Each entry is wrapped in
                    // AssetImpl, the same wrapper asset uses for a single asset.
                    bizResult.assets.forEach {
                        result += AssetImpl(it)
                    }
                    callback.onSuccess(result)
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    callback.onError(errorCode.toIntOrUnknown(), errorMsg)
                }
            })
    }

    override fun update(assetId: String, name: String, callback: IndustryCallBack) {
        IndustryNetworkManager
            .createRequest(BizRequest("PUT", "$ASSET_API/$assetId", mapOf("name" to name), null))
            .requestAsync(Boolean::class.java, object : ResultListener<Boolean> {
                override fun onSuccess(bizResult: Boolean) {
                    callback.onSuccess()
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    callback.onError(errorCode.toIntOrUnknown(), errorMsg)
                }
            })
    }
}
