/*
 * Maps the platform's update outcome onto optional function callbacks. A failure delivers the code
 * as a string with the message, and success delivers true; a null callback ignores that outcome.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.iotapp.common.IndustryCallBack

class UpdateAssetCallback(private val failureCallback: ((errorCode: String, errorMsg: String) -> Unit)?,
                           private val successCallback: ((isSuccess: Boolean) -> Unit)?) : IndustryCallBack {

    override fun onError(code: Int, msg: String) {
        failureCallback?.invoke(code.toString(),msg)
    }

    override fun onSuccess() {
        successCallback?.invoke(true)
    }
}
