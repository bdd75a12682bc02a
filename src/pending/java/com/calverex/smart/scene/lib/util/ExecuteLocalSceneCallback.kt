/*
 * Wraps a result callback for a zigbee local scene publish. It logs the gateway, group and scene
 * ids with the outcome, then forwards that outcome unchanged to the inner callback.
 */
package com.calverex.smart.scene.lib.util

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

class ExecuteLocalSceneCallback : IResultCallback {

    /**
     * These ids appear only in the log text, so unset ones print as null.
     */
    var gwId : String ?= null
    var gid : String ?= null
    var sid : String ?= null

    var callback: IResultCallback? = null

    override fun onError(code: String?, error: String?) {
        L.e("zigbeeScene publish", "gwId: $gwId, gid: $gid, sid: $sid. code:$code error:$error")
        callback?.onError(code, error)
    }

    override fun onSuccess() {
        L.i("zigbeeScene publish", "gwId: $gwId, gid: $gid, sid: $sid. success")
        callback?.onSuccess()
    }

}
