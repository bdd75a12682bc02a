/*
 * Resumes the coroutine with the RecommendGoodsBean, which may be null, or fails it with an
 * exception built only from errorMessage. The continuation must be assigned before either callback
 * runs.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import com.calverex.smart.device.detail.bean.RecommendGoodsBean
import com.calverex.smart.thingsmart_device_detail.api.IResultCallback

internal class QuerySupportRecommendGoodsCallback : IResultCallback<RecommendGoodsBean> {
    lateinit var continuation: CancellableContinuationExt<RecommendGoodsBean?>
    override fun onSuccess(result: RecommendGoodsBean?) {
        continuation.resume(result)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }
}
