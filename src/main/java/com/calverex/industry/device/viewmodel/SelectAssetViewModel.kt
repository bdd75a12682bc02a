/*
 * Looks up spaces, called assets here, through the middleware space service and hands them to
 * callbacks. For top-level listings it adds a synthetic all-spaces entry at the front. The service
 * is found once, on first use, through MicroContext. If the lookup finds none, both getAssetById
 * and loadAssets return without calling their callbacks.
 */
package com.calverex.industry.device.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.calverex.industry.device.R
import com.calverex.industry.middleware.space.AbsMiddlewareSpaceService
import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceBean
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceImpl
import com.calverex.smart.api.MicroContext
import com.calverex.smart.utils.ToastUtil

class SelectAssetViewModel : ViewModel() {

    /**
     * The lazy lookup runs on first access only, and the result, possibly null, is reused
     * afterwards.
     */
    private val middlewareSpaceService = lazy {
        MicroContext.findService(AbsMiddlewareSpaceService::class.java.name)
                as AbsMiddlewareSpaceService?
    }

    private val mMiddlewareSpaceService: AbsMiddlewareSpaceService?
        get() = middlewareSpaceService.value


    /**
     * isMini picks between the short and the full title string; the other bean fields are fixed
     * values, so every call builds an equal entry apart from the title.
     */
    fun createAllSpace(context: Context, isMini: Boolean = false): IMiddlewareSpace {
        val spaceName = if (isMini) context.getString(R.string.industry_all_space)
                        else context.getString(R.string.industry_all_space_title)
        val allSpaceBean =
            MiddlewareSpaceBean("all", spaceName, "", "all", 0, 0)
        return MiddlewareSpaceImpl(allSpaceBean)
    }


    fun getAssetById(
        context: Context,
        assetId: String?,
        callback: (IMiddlewareSpace) -> Unit
    ) {

        // A null id returns at once, and the callback is never called.
        assetId ?: return

        mMiddlewareSpaceService?.getSpace(
            context,
            assetId,
            callback
        )
    }



    fun loadAssets(
        context: Context,
        assetId: String,
        isRefreshCache: Boolean = false,
        isMini: Boolean = false,
        callback: (List<IMiddlewareSpace>) -> Unit
    ) {
        mMiddlewareSpaceService?.listSpaces(
            context,
            assetId,
            0,
            100,
            {
                // An empty assetId marks the top level, where the all entry goes in at index 0;
                // the cast assumes the service delivers an ArrayList.
                if (assetId == "") (it as ArrayList<IMiddlewareSpace>).add(0, createAllSpace(context, isMini))
                callback(it)
            },
            { _, msg ->
                ToastUtil.showToast(context, msg)
                // Example of the fallback: an error with assetId "" and isRefreshCache false gives
                // a one-item list holding the all entry. That entry always uses the full title,
                // because isMini is not passed on. A cache refresh instead gets an empty list.
                if (!isRefreshCache) {
                    val list = mutableListOf<IMiddlewareSpace>()
                    if (assetId == "") list.add(0, createAllSpace(context))
                    callback(list)
                } else {
                    callback(mutableListOf())
                }
            }
        )
    }
}
