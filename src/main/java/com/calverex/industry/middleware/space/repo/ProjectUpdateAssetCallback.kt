/*
 * Turns the platform's update result into optional Kotlin callbacks. The error code is passed on
 * as a decimal string, success is reported as true, and a null callback drops that outcome.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.iotapp.common.IndustryCallBack

class ProjectUpdateAssetCallback(private val failureCallback: ((errorCode: String, errorMsg: String) -> Unit)?,
                                private val successCallback: ((isSuccess: Boolean) -> Unit)?) : IndustryCallBack {

    override fun onError(code: Int, msg: String) {
        failureCallback?.invoke(code.toString(),msg)
    }

    override fun onSuccess() {
        successCallback?.invoke(true)

    }
}
