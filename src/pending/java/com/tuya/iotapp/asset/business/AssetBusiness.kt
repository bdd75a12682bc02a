/*
 * Sends asset requests and returns each result asynchronously to the caller's ResultListener. Each
 * method builds a TYRequest from an HTTP verb, a path, an optional body and an optional query map,
 * then passes it to TYNetworkManager. Paths containing %s get the asset id through String.format.
 * The two paged queries check the page size first and, when it is over 20, report failure through
 * the same listener without making a network call.
 */
package com.tuya.iotapp.asset.business

import com.tuya.iotapp.asset.api.IAsset
import com.tuya.iotapp.asset.bean.AssetDeviceListBean
import com.tuya.iotapp.asset.bean.AssetsBean
import com.tuya.iotapp.asset.param.CreateAssetParamBean
import com.tuya.iotapp.asset.param.ModifyAssetParamBean
import com.tuya.iotapp.network.api.TYNetworkManager
import com.tuya.iotapp.network.request.TYRequest
import com.tuya.iotapp.network.response.ResultListener
import com.tuya.iotapp.network.util.ErrorUtil.CommonError

class AssetBusiness : IAsset {

    //资产列表
    val ASSETS_API = "/v1.0/iot-03/users/assets"

    //删除更新资产
    val ASSET_API = "/v1.0/iot-03/users/assets/%s"

    //获取资产设备列表接口
    val ASSET_DEVICE_API = "/v1.0/iot-02/assets/%s/devices"

    /**
     * 获取资产列表
     */
    override fun queryAssets(
        parentAssetId: String,
        pageNumber: Int, pageSize: Int,
        listener: ResultListener<AssetsBean>
    ) {
        // Only sizes above 20 are rejected, so 20 passes and 21 fails; zero and negative sizes are
        // not checked here.
        if (pageSize > 20) {
            listener.onFailure(
                CommonError.PAGE_SIZE_OUT_OF_BOUNDS.errorCode,
                CommonError.PAGE_SIZE_OUT_OF_BOUNDS.errorMsg
            )
            // Returning here keeps the listener from also receiving a network result after the
            // failure callback.
            return
        }
        // Every query value is sent as a string, so pageNumber 2 and pageSize 10 go out as "2" and
        // "10".
        val queryMap: MutableMap<String, String> = HashMap()
        queryMap["parent_asset_id"] = parentAssetId
        queryMap["page_no"] = pageNumber.toString()
        queryMap["page_size"] = pageSize.toString()
        // A GET carries its parameters in the query map and has no body.
        TYNetworkManager.newRequest(TYRequest("GET", ASSETS_API, null, queryMap))
            .asyncRequest(AssetsBean::class.java, listener)
    }

    /**
     * 获取设备列表
     */
    override fun queryDevicesByAssetId(
        assetId: String, lastRowKey: String,
        pageSize: Int, listener: ResultListener<AssetDeviceListBean>
    ) {
        // The limit of 20 is the same as in queryAssets.
        if (pageSize > 20) {
            listener.onFailure(
                CommonError.PAGE_SIZE_OUT_OF_BOUNDS.errorCode,
                CommonError.PAGE_SIZE_OUT_OF_BOUNDS.errorMsg
            )
            return
        }
        val queryMap: MutableMap<String, String> = HashMap()
        // lastRowKey is passed on unchanged, with no check for empty or blank values.
        queryMap["last_row_key"] = lastRowKey
        queryMap["page_size"] = pageSize.toString()
        // For assetId "a1" this gives "/v1.0/iot-02/assets/a1/devices"; note that this path uses
        // iot-02 while the other paths use iot-03.
        val url = String.format(
            ASSET_DEVICE_API,
            assetId
        )
        TYNetworkManager.newRequest(TYRequest("GET", url, null, queryMap))
            .asyncRequest(AssetDeviceListBean::class.java, listener)
    }

    /**
     * 创建资产
     */
    fun createAsset(
        name: String, metaId: String,
        parentAssetId: String, listener: ResultListener<Boolean>
    ) {
        val params = CreateAssetParamBean(name, metaId, parentAssetId)
        // The POST goes to the list path with the bean as its body and no query, and the reply is
        // decoded as a primitive boolean.
        TYNetworkManager.newRequest(TYRequest("POST", ASSETS_API, params, null))
            .asyncRequest(
                Boolean::class.javaPrimitiveType!!,
                listener
            )
    }

    /**
     * 更新资产名称
     */
    fun modifyAssetName(
        assetId: String, name: String,
        metaId: String, listener: ResultListener<Boolean>
    ) {
        // The same template is used for update and delete, so the asset id goes only in the path.
        val url = String.format(
            ASSET_API,
            assetId
        )
        val modifyAssetParamBean = ModifyAssetParamBean(name, metaId)
        // The body carries name and metaId, and the asset being changed is identified by the path
        // alone.
        TYNetworkManager.newRequest(TYRequest("PUT", url, modifyAssetParamBean, null))
            .asyncRequest(
                Boolean::class.javaPrimitiveType!!,
                listener
            )
    }

    /**
     * 删除资产
     */
    fun removeAsset(assetId: String, listener: ResultListener<Boolean>) {
        val url = String.format(
            ASSET_API,
            assetId
        )
        // A DELETE sends neither a body nor a query map.
        TYNetworkManager.newRequest(TYRequest("DELETE", url, null, null))
            .asyncRequest(
                Boolean::class.javaPrimitiveType!!,
                listener
            )

    }
}
