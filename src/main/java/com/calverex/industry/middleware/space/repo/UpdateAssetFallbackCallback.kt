/*
 * Adapts an update result to optional function callbacks. Errors reach failureCallback with the
 * code turned into a string, and success reaches successCallback as true; null callbacks are
 * skipped.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.iotapp.common.IndustryCallBack

class UpdateAssetFallbackCallback(private val failureCallback: ((errorCode: String, errorMsg: String) -> Unit)?,
                            private val successCallback: ((isSuccess: Boolean) -> Unit)?) : IndustryCallBack {

    override fun onError(code: Int, msg: String) {
        failureCallback?.invoke(code.toString(),msg)
    }

    override fun onSuccess() {
        successCallback?.invoke(true)
    }
}
