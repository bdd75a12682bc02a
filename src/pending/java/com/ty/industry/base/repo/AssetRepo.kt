/*
 * Wraps the cloud asset endpoints: list the children of an asset page by page, rename, delete and
 * create assets. Each method builds a TYRequest, tags it with the project code read from KvManager
 * at call time, and sends it with asyncRequest. Results reach the caller only through the given
 * lambdas, never as return values. A parsed non-null result goes to callback, while a failure
 * passes the message, and for the three write calls also the error code, to the optional
 * errorCallback. The class keeps no state besides its path templates, so the calls need no
 * particular order.
 */
package com.ty.industry.base.repo

import com.tuya.iotapp.common.kv.KvManager
import com.tuya.iotapp.network.api.TYNetworkManager
import com.tuya.iotapp.network.request.TYRequest
import com.tuya.iotapp.network.response.ResultListener
import com.ty.industry.base.bean.AssetRequest
import com.ty.industry.base.bean.AssetsBean
import com.ty.industry.base.const_.ProjectConst

class AssetRepo {
    private val GET_ASSETS = "/v1.0/developer-cloud/users/assets" //获取指定地址的资产
    /**
     * %s is filled with the asset id by String.format; update and delete share this same path and
     * differ only by HTTP method and body.
     */
    private val UPDATE_ASSETS = "/v1.0/iot-03/app/assets/%s" //更新资产
    private val DELETE_ASSETS = "/v1.0/iot-03/app/assets/%s" //删除资产
    private val CREATE_ASSETS = "/v1.0/iot-03/app/assets-authorized" //添加资产

    /**
     * 加载资产
     */
    fun loadAssets(
        assetId: String,
        pageNum: Int,
        pageSize: Int,
        callback: ((AssetsBean) -> Unit)?,
        errorCallback: ((String?) -> Unit)? = null
    ) {
        // Query parameters for the GET; numbers are sent as text, so pageNum 2 and pageSize 20
        // become "2" and "20".
        val params: HashMap<String, String?> =
            HashMap<String, String?>().apply {
                put("parent_asset_id", assetId)
                put(
                    "page_no",
                    pageNum.toString()
                )
                put("page_size", pageSize.toString())
                // The project code is added only when stored; if KvManager returns null the key is
                // left out rather than sent empty.
                KvManager.getString(ProjectConst.PROJECT_CODE)?.let { put("project_code", it) }
            }
        TYNetworkManager.newRequest(
            TYRequest("GET", GET_ASSETS, null, params)
        ).asyncRequest(AssetsBean::class.java, object : ResultListener<AssetsBean?> {
            // Only the message reaches the caller here; the error code is dropped.
            override fun onFailure(errorCode: String?, errorMsg: String?) {
                errorCallback?.invoke(errorMsg)
            }

            override fun onSuccess(bizResult: AssetsBean?) {
                // A null parsed result calls neither callback, so the caller hears nothing.
                bizResult?.let { callback?.invoke(it) }
            }
        })
    }

    /**
     * 更新资产
     */
    fun updateAsset(
        assetId: String,
        name: String,
        callback: ((Boolean) -> Unit)?,
        errorCallback: ((String?, String?) -> Unit)? = null
    ) {
        val request = AssetRequest()
        request.name = name
        request.asset_id = assetId
        // Unlike the query-map calls, a missing project code is still set on the body, as null.
        request.project_code = KvManager.getString(ProjectConst.PROJECT_CODE)
        // For assetId "a1" this gives /v1.0/iot-03/app/assets/a1; the id is also carried in the
        // body.
        val url = String.format(UPDATE_ASSETS, assetId)
        TYNetworkManager.newRequest(
            TYRequest(
                "PUT", url,
                request, null
            )
        ).asyncRequest(Boolean::class.javaPrimitiveType, object : ResultListener<Boolean?> {
            override fun onFailure(errorCode: String?, errorMsg: String?) {
                errorCallback?.invoke(errorCode, errorMsg)
            }

            override fun onSuccess(bizResult: Boolean?) {
                bizResult?.let { callback?.invoke(it) }
            }
        })
    }

    /**
     * 删除资产
     */
    fun deleteAsset(
        assetId: String,
        callback: ((Boolean) -> Unit)?,
        errorCallback: ((String?, String?) -> Unit)? = null
    ) {
        val request = AssetRequest()
        request.asset_id = assetId
        request.project_code = KvManager.getString(ProjectConst.PROJECT_CODE)
        val url = String.format(DELETE_ASSETS, assetId)
        // Delete is sent as POST to the same path as update, with a body holding only the asset id
        // and project code.
        TYNetworkManager.newRequest(
            TYRequest(
                "POST",
                url, request, null
            )
        ).asyncRequest(Boolean::class.javaPrimitiveType, object : ResultListener<Boolean?> {
            override fun onFailure(errorCode: String?, errorMsg: String?) {
                errorCallback?.invoke(errorCode, errorMsg)
            }

            override fun onSuccess(bizResult: Boolean?) {
                bizResult?.let { callback?.invoke(it) }
            }
        })
    }

    /**
     * 创建资产
     */
    fun createAsset(
        name: String, parentAssetId: String?,
        callback: ((Boolean) -> Unit)?,
        errorCallback: ((String?, String?) -> Unit)? = null
    ) {
        val request = AssetRequest()
        request.name = name
        // parentAssetId may be null, in which case the body carries no parent.
        request.parent_asset_id = parentAssetId
        request.project_code = KvManager.getString(ProjectConst.PROJECT_CODE)
        TYNetworkManager.newRequest(
            TYRequest(
                "POST", CREATE_ASSETS, request, null
            )
        ).asyncRequest(Boolean::class.javaPrimitiveType, object : ResultListener<Boolean?> {

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                errorCallback?.invoke(errorCode, errorMsg)
            }

            override fun onSuccess(bizResult: Boolean?) {
                bizResult?.let { callback?.invoke(it) }
            }
        })
    }
}
