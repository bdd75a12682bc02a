/*
 * Forwards create, delete, detail and paged list requests for spaces to a middleware space service
 * that is looked up lazily. Create and delete run in viewModelScope coroutines and wrap the
 * service call in runCatching. Only a true result fires the success callback, after a 500 ms wait,
 * and only HighwayBusinessThrowable reaches the error callback. Detail and list pass their
 * callbacks straight to the service, and list keeps the page number between calls.
 */
package com.calverex.industry.asset.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.industry.base.bean.HighwayBusinessThrowable
import com.calverex.industry.middleware.space.AbsMiddlewareSpaceService
import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.smart.api.MicroContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AssetManageViewModel : ViewModel() {
    /**
     * Resolved by interface name on first use. If the lookup yields null, every method skips the
     * service and no callback fires.
     */
    private val middlewareSpaceService: AbsMiddlewareSpaceService? by lazy {
        MicroContext.findServiceByInterface(AbsMiddlewareSpaceService::class.java.name)
    }

    /**
     * Zero-based page for queryAssetList. A refresh gives 0, and each later call adds one, so the
     * pages run 0, 1, 2.
     */
    private var pageIndex = 0

    /**
     * 新增空间
     */
    fun createAsset(
            context: Context,
            name: String,
            parentAssetId: String?,
            callback: () -> Unit,
            errorCallback: (errorCode: String, errorMsg: String) -> Unit
    ) {
        viewModelScope.launch {
            runCatching {
                middlewareSpaceService?.createAsset(context, name, parentAssetId)
            }.onSuccess {
                // The result is nullable, so a null (no service) or a false result fires neither
                // callback.
                if (it == true) {
                    delay(500)
                    callback.invoke()
                }
            }.onFailure {
                // Any other exception reaches neither callback.
                if (it is HighwayBusinessThrowable) {
                    errorCallback.invoke(it.code, it.msg)
                }
            }

        }
    }

    /**
     * 删除空间
     */
    fun deleteAsset(
            context: Context,
            assetId: String,
            callback: () -> Unit,
            errorCallback: (errorCode: String, errorMsg: String) -> Unit
    ) {
        viewModelScope.launch {
            runCatching {
                middlewareSpaceService?.removeAsset(context, assetId)
            }.onSuccess {
                // Same rule as createAsset: a null or false result fires no callback.
                if (it == true) {
                    delay(500)
                    callback.invoke()
                }
            }.onFailure {
                if (it is HighwayBusinessThrowable) {
                    errorCallback.invoke(it.code, it.msg)
                }
            }
        }
    }

    /**
     * 查询空间详情
     */
    fun queryAssetDetail(
            context: Context,
            assetId: String,
            callback: (space: IMiddlewareSpace) -> Unit,
            errorCallback: ((errorMsg: String) -> Unit)?,
    ) {
        this.middlewareSpaceService?.getSpace(context, assetId, callback, errorCallback)
    }

    /**
     * 查询空间列表
     */
    fun queryAssetList(
            context: Context,
            assetId: String,
            isRefresh: Boolean,
            callback: (assetList: List<IMiddlewareSpace>) -> Unit,
            errorCallback: (errorCode: Int, errorMsg: String) -> Unit
    ) {
        // The page advances before the request is sent, so a failed load still moves to the next
        // page. Each page asks for 20 items.
        pageIndex = if (isRefresh) 0 else pageIndex.plus(1)
        this.middlewareSpaceService?.listSpaces(context, assetId, pageIndex, 20, callback, errorCallback)
    }
}
