/*
 * Extension helpers for diff-layer views: a screen width ratio, two lookups in a TUNIContext's
 * extra bundle, and native event posting. postNativeEvent hands the work to ThreadEnv's executor,
 * so it returns before the event is sent. uploadNativeEvent then either drops the event with a
 * debug log when the context is null, or fills a NativeUploadData, using empty defaults for
 * missing ids or data, and posts it on the TUNIEventBus under TUNIDiffLayerManager.onNativeEvent.
 */
package com.calverex.smart.plugin.tunidifflayermanager.core.utils

import android.content.Context
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeUploadData

// Ratio derived from the screen width and density; 3.5 when there is no context
fun Context?.getScreenWidthRatio(): Double {
    return if (this != null) {
        val widthPX = resources.displayMetrics.widthPixels
        val scale = resources.displayMetrics.density
        val screenWidth = widthPX * scale
        // With widthPX 1080 and density 3, screenWidth is 3240 and the ratio is 3240 / 1081.5,
        // about 3.0; for any realistic width the result stays close to the density.
        screenWidth / (scale * 0.5 + widthPX)
    } else {
        3.5
    }
}
fun TUNIContext.getExtraId(): String = this.extraBundle.getString("extraId", "")
fun TUNIContext.getMiniAppId(): String = this.extraBundle.getString("miniAppId", "")

fun BaseDiffLayerView.postNativeEvent(
    ctx: TUNIContext?,
    apiName: String,
    params: Map<String, Any?>? = null,
) {
    ThreadEnv.executor().execute { uploadNativeEvent(ctx, apiName, this, params) }
}

private fun uploadNativeEvent(
    context: TUNIContext?,
    apiName: String,
    view: BaseDiffLayerView,
    map: Map<String, Any?>?
) {
    if (context == null) {
        GZLLog.d(
            "DiffLayerManager",
            "Try onEvent(apiName: ${apiName}) fail, because ctx is null"
        )
        return
    }
    NativeUploadData().apply {
        eventName = apiName
        id = view.viewId ?: ""
        pageId = view.pageId ?: ""
        data = map ?: emptyMap()
        TUNIEventBus.post(context, "TUNIDiffLayerManager.onNativeEvent", this)
    }
}
