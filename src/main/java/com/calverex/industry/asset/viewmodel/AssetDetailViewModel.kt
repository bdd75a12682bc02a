/*
 * Routes asset create, delete, list and rename requests to one lazily resolved middleware space
 * service and reports results through caller-supplied callbacks. Create and delete run in
 * viewModelScope and treat only a true result as success. Listing keeps a page counter across
 * calls, so the first call should be a refresh to request page 0.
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

class AssetDetailViewModel : ViewModel() {

    /**
     * Last requested page index, shared by every listAssets call.
     */
    private var page = 0

    /**
     * 获取空间管理实例
     */
    private val middlewareSpaceService by lazy {
        // Resolved once, on first use. If this yields null, every method below skips its request
        // and invokes neither callback.
        MicroContext.a(AbsMiddlewareSpaceService::class.java.name) as AbsMiddlewareSpaceService?
    }

    /**
     * 创建空间
     *
     * @param context Context
     * @param name 空间名称
     * @param parentAssetId 父空间id
     */
    fun createAsset(
        context: Context,
        name: String,
        parentAssetId: String,
        callback: () -> Unit,
        errorCallback: (errorCode: String, errorMsg: String?) -> Unit
    ) {
        viewModelScope.launch {
            runCatching {
                middlewareSpaceService?.createAsset(context, name, parentAssetId)
            }.onSuccess {
                // Only an exact true counts as success. A false result, or null from a missing
                // service, ends the request without any callback.
                if (it == true) {
                    // Waits 500 ms before reporting success. If viewModelScope is cancelled during
                    // the wait, the callback is dropped.
                    delay(500)
                    callback.invoke()
                }
            }.onFailure {
                // Other exceptions are swallowed, so the caller is not notified.
                if (it is HighwayBusinessThrowable) {
                    errorCallback.invoke(it.code, it.msg)
                }
            }
        }
    }

    fun deleteAsset(
        context: Context,
        assetId: String,
        callback: () -> Unit,
        errorCallback: (errorCode: String, errorMsg: String?) -> Unit
    ) {
        viewModelScope.launch {
            runCatching {
                middlewareSpaceService?.removeAsset(context, assetId)
            }.onSuccess {
                // Same rules as createAsset: a true result reaches callback after 500 ms, and only
                // HighwayBusinessThrowable reaches errorCallback.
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

    fun listAssets(
        context: Context,
        assetId: String,
        isRefresh: Boolean,
        callback: (List<IMiddlewareSpace>) -> Unit,
        errorCallback: (code: Int, error: String) -> Unit
    ) {
        // 刷新时从第0页开始，否则加载下一页（每页20条）
        page = if (isRefresh) 0 else ++page
        // Example: a refresh sends page 0, and the next two non-refresh calls send pages 1 and 2.
        middlewareSpaceService?.listSpaces(
            context,
            assetId,
            page,
            20,
            callback,
            errorCallback
        )
    }

    /**
     * 修改空间名称
     */
    fun updateAsset(context: Context, assetId: String, name: String, callback: () -> Unit, errorCallback: (errorCode: String, errorMsg: String?) -> Unit) {
        middlewareSpaceService?.createSpace(context, assetId, name, {
            // A false result calls neither callback, while service errors go straight to
            // errorCallback.
            if (it) {
                callback.invoke()
            }
        }, errorCallback)
    }
}
