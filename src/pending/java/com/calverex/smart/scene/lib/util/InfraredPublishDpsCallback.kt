/*
 * Wraps a result callback for an infrared device publish. It logs the infrared gateway id and
 * device id with each outcome before forwarding it to the inner callback.
 */
package com.calverex.smart.scene.lib.util

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

class InfraredPublishDpsCallback : IResultCallback {

    /**
     * These ids are used only in the log lines, so unset values print as null.
     */
    var infraGwId : String ?= null
    var devId : String ?= null
    var callback: IResultCallback? = null

    override fun onError(code: String?, error: String?) {
        L.e("infraredDevice publish", "infraGwId: $infraGwId, devId: $devId, code:$code error:$error")
        callback?.onError(code, error)
    }

    override fun onSuccess() {
        L.i("infraredDevice publish", "infraGwId: $infraGwId, devId: $devId, success")
        callback?.onSuccess()
    }

}
