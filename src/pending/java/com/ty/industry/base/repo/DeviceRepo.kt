/*
 * Wraps the cloud device and asset-detail queries: list all project devices, list the devices
 * under one asset, fetch the home data tied to an asset, and fetch one asset's details. Each
 * method builds a GET TYRequest and sends it with asyncRequest, passing a non-null parsed result
 * to callback and only the error message to the optional errorCallback. Device lists are paged by
 * a last_row_key cursor the caller passes back in on each call. The project code is read from
 * KvManager per call and added only when stored; the class holds no other state.
 */
package com.ty.industry.base.repo

import com.tuya.iotapp.common.kv.KvManager
import com.tuya.iotapp.network.api.TYNetworkManager
import com.tuya.iotapp.network.request.TYRequest
import com.tuya.iotapp.network.response.ResultListener
import com.ty.industry.base.bean.AllDeviceListBean
import com.ty.industry.base.bean.AssetBean
import com.ty.industry.base.bean.AssetDeviceListBean
import com.ty.industry.base.bean.AssetHomeInfoBean
import com.ty.industry.base.const_.ProjectConst

class DeviceRepo {
    /**
     * Only the asset-based paths contain %s, which String.format fills with the asset id.
     */
    private val GET_ALL_DEVICES = "/v1.0/iot-03/project/devices"
    private val GET_DEVICES_BY_ASSET = "/v1.0/developer-cloud/assets/%s/devices"
    private val ASSOCIATE_HOME = "/v1.0/industry-home/assets/%s/associated-data"
    private val GET_ASSET_DETAIL = "/v1.0/developer-cloud/assets/%s"

    /**
     * 跨地址获取设备
     */
    fun getAllDevices(
        lastKey: String,
        callback: ((AllDeviceListBean) -> Unit)?,
        errorCallback: ((String?) -> Unit)? = null
    ) {
        val params: HashMap<String, String?> =
            HashMap<String, String?>().apply {
                // Cursor paging: the caller supplies the key that marks where the next page
                // starts.
                put("last_row_key", lastKey)
                // Page size is fixed at 20 here, while getDevices sends none and leaves the size
                // to the server.
                put("page_size", "20")
                KvManager.getString(ProjectConst.PROJECT_CODE)?.let {
                    put(
                        "project_code",
                        it
                    )
                }

            }
        TYNetworkManager.newRequest(
            TYRequest("GET", GET_ALL_DEVICES, null, params)
        ).asyncRequest(AllDeviceListBean::class.java, object : ResultListener<AllDeviceListBean?> {
            override fun onFailure(errorCode: String?, errorMsg: String?) {
                // The error code is dropped; callers receive only the message text.
                errorCallback?.invoke(errorMsg)
            }

            override fun onSuccess(bizResult: AllDeviceListBean?) {
                // A null parsed result calls neither callback.
                bizResult?.let { callback?.invoke(it) }
            }
        })
    }

    /**
     * 分页获取设备
     */
    fun getDevices(
        assetId: String, lastKey: String,
        callback: ((AssetDeviceListBean) -> Unit)?,
        errorCallback: ((String?) -> Unit)? = null
    ) {
        val params: HashMap<String, String?> =
            HashMap<String, String?>().apply {
                // The asset id is sent twice, in the query here and in the path below.
                put("asset_id", assetId)
                put("last_row_key", lastKey)
                KvManager.getString(ProjectConst.PROJECT_CODE)?.let {
                    put(
                        "project_code",
                        it
                    )
                }
            }
        // For assetId "a1" this gives /v1.0/developer-cloud/assets/a1/devices.
        val url = String.format(GET_DEVICES_BY_ASSET, assetId)
        TYNetworkManager.newRequest(
            TYRequest("GET", url, null, params)
        ).asyncRequest(AssetDeviceListBean::class.java, object : ResultListener<AssetDeviceListBean?> {
            override fun onFailure(errorCode: String?, errorMsg: String?) {
                errorCallback?.invoke(errorMsg)
            }

            override fun onSuccess(bizResult: AssetDeviceListBean?) {
                bizResult?.let { callback?.invoke(it) }
            }
        })
    }

    /**
     * 获取资产关联的家庭信息
     */
    fun associateHome(
        assetId: String,
        callback: ((AssetHomeInfoBean) -> Unit)?,
        errorCallback: ((String?) -> Unit)? = null
    ) {
        val url = String.format(ASSOCIATE_HOME, assetId)
        // This is the only request here sent with no query parameters, so no project code goes
        // with it.
        TYNetworkManager.newRequest(
            TYRequest("GET", url, null, null)
        ).asyncRequest(AssetHomeInfoBean::class.java, object : ResultListener<AssetHomeInfoBean?> {
            override fun onFailure(errorCode: String?, errorMsg: String?) {
                errorCallback?.invoke(errorMsg)
            }

            override fun onSuccess(bizResult: AssetHomeInfoBean?) {
                bizResult?.let { callback?.invoke(it) }
            }
        })
    }

    /**
     * 获取地址详情
     */
    fun getAssetDetail(
        assetId: String,
        callback: ((AssetBean) -> Unit)?,
        errorCallback: ((String?) -> Unit)? = null
    ) {
        // The map may stay empty when no project code is stored, leaving only the id in the path.
        val params: HashMap<String, String?> =
            HashMap<String, String?>().apply {
                KvManager.getString(ProjectConst.PROJECT_CODE)?.let {
                    put(
                        "project_code",
                        it
                    )
                }
            }
        val url = String.format(GET_ASSET_DETAIL, assetId)
        TYNetworkManager.newRequest(
            TYRequest("GET", url, null, params)
        ).asyncRequest(AssetBean::class.java, object : ResultListener<AssetBean?> {
            override fun onFailure(errorCode: String?, errorMsg: String?) {
                errorCallback?.invoke(errorMsg)
            }

            override fun onSuccess(bizResult: AssetBean?) {
                // Only a non-null detail reaches the caller.
                bizResult?.let {
                    callback?.invoke(it)
                }
            }
        })
    }
}
